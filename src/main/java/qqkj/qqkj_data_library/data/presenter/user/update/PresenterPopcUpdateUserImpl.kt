/*
 * Sends a user's profile changes to the member update API on a background thread and reports the
 * outcome on the UI thread. When nickname, phone, sex and birthday are all set, one request
 * carries every field. Otherwise each non-null field goes in its own request, keyed by the stored
 * user phone, and only the last request's result is kept. A response with code 0 and data is saved
 * as the local user before the view is told of success. A null result, a non-zero code or missing
 * data is reported as failure.
 */
package qqkj.qqkj_data_library.data.presenter.user.update

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.class_.get_model_user
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.user.get_user_phone
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo
import qqkj.qqkj_data_library.data.popc.view.user.update.ViewPopcUpdateUserInterface

class PresenterPopcUpdateUserImpl(val _view: ViewPopcUpdateUserInterface) : PresenterUpdateUserInterface {

    override fun _update_user_by_phone(_user_info: UserInfo?) {

        // A null argument is rejected at once, on the caller's thread, and no request is sent.
        if (_user_info != null) {

            // The requests run off the main thread. `result` is read later inside `uiThread`, so
            // every assignment to it must happen before that block.
            doAsync {
                var result: Any? = null

                // A full update needs all four of these fields and is keyed by `_user_info.phone`.
                // Null `cmmobile2` and `cmadd` fields are sent as empty strings. For example, if
                // the four fields are set but `cmadd2` is null, `cmadd2` goes out as an empty
                // string.
                if (_user_info.cmnickname != null && _user_info.phone != null && _user_info.cmsex != null && _user_info.cmbirthday != null) {

                    val _phone_2 = _user_info.cmmobile2 ?: ""

                    val _province = _user_info.cmadd1 ?: ""

                    val _city = _user_info.cmadd2 ?: ""

                    val _area = _user_info.cmadd3 ?: ""

                    result = get_model_user()._update_http_user_info(
                            mapOf(
                                    "_interface_name" to "/api/member/AddOrUpdateMemberInfo",
                                    "reg_keyword" to _user_info.phone!!,
                                    "cmnickname" to _user_info.cmnickname!!,
                                    "cmbirthday" to _user_info.cmbirthday!!,
                                    "cmsex" to _user_info.cmsex!!,
                                    "cmmobile2" to _phone_2,
                                    "cmadd1" to _province,
                                    "cmadd2" to _city,
                                    "cmadd3" to _area
                            )
                    )
                } else {

                    // Partial update: each present field is sent in its own request
                    if (_user_info.cmadd1 != null) {
                        // Partial requests are keyed by the stored user phone, not
                        // _user_info.phone. Unset cmadd2 and cmadd3 are sent as empty strings.
                        result = get_model_user()._update_http_user_info(
                                mapOf(
                                        "_interface_name" to "/api/member/AddOrUpdateMemberInfo",
                                        "reg_keyword" to get_app_context()!!.get_user_phone()!!,
                                        "cmadd1" to _user_info.cmadd1!!,
                                        "cmadd2" to (_user_info.cmadd2 ?: ""),
                                        "cmadd3" to (_user_info.cmadd3 ?: "")
                                )
                        )
                    }

                    // Each later request overwrites `result`, so an earlier outcome in this chain
                    // never reaches the view. For example, with `cmadd1` and `cmnickname` both
                    // set, only the nickname response is checked.
                    if (_user_info.cmnickname != null) {
                        result = get_model_user()._update_http_user_info(
                                mapOf(
                                        "_interface_name" to "/api/member/AddOrUpdateMemberInfo",
                                        "reg_keyword" to get_app_context()!!.get_user_phone()!!,
                                        "cmnickname" to _user_info.cmnickname!!
                                )
                        )
                    }

                    if (_user_info.cmbirthday != null) {
                        result = get_model_user()._update_http_user_info(
                                mapOf(
                                        "_interface_name" to "/api/member/AddOrUpdateMemberInfo",
                                        "reg_keyword" to get_app_context()!!.get_user_phone()!!,
                                        "cmbirthday" to _user_info.cmbirthday!!
                                )
                        )
                    }

                    if (_user_info.cmmobile2 != null) {
                        result = get_model_user()._update_http_user_info(
                                mapOf(
                                        "_interface_name" to "/api/member/AddOrUpdateMemberInfo",
                                        "reg_keyword" to get_app_context()!!.get_user_phone()!!,
                                        "cmmobile2" to _user_info.cmmobile2!!
                                )
                        )
                    }


                    if (_user_info.cmsex != null) {
                        result = get_model_user()._update_http_user_info(
                                mapOf(
                                        "_interface_name" to "/api/member/AddOrUpdateMemberInfo",
                                        "reg_keyword" to get_app_context()!!.get_user_phone()!!,
                                        "cmsex" to _user_info.cmsex!!
                                )
                        )
                    }

                    // `cmimagepath` is sent only in this partial branch and never with a full
                    // update. If none of the checked fields is set, no request is made and
                    // `result` stays null, which the view sees as a server failure.
                    if (_user_info.cmimagepath != null) {
                        result = get_model_user()._update_http_user_info(
                                mapOf(
                                        "_interface_name" to "/api/member/AddOrUpdateMemberInfo",
                                        "reg_keyword" to get_app_context()!!.get_user_phone()!!,
                                        "cmimagepath" to _user_info.cmimagepath!!
                                )
                        )
                    }
                }





                uiThread {

                    // Null covers both the case where no request was sent and the case where the
                    // model returned nothing. Both report a server failure.
                    if (result == null)
                        _view._update_user(false, "修改失败,服务器异常!")

                    if (result != null) {

                        val _result = result as ObjectModel

                        // Only `resCode` 0 counts as success. Any other code is reported as a
                        // failure whatever the data holds.
                        when (_result.resCode) {

                            0 -> {

                                val _result_user = _result.data

                                if (_result_user != null) {

                                    // The user returned by the server is stored locally through
                                    // the user model before success is reported, so local reads
                                    // match the update.
                                    get_model_user()._insert_local_user(_result_user, get_app_context()!!)

                                    _view._update_user(true, "修改用户信息成功!")

                                } else
                                    _view._update_user(false, "修改失败,Json数据转换错误!")

                            }

                            else -> _view._update_user(false, "修改用户信息失败!")

                        }

                    }

                }

            }
        } else
            _view._update_user(false, "提交用户参数错误!")
    }
}
