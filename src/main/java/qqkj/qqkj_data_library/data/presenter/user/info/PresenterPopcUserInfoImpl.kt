/*
 * Fetches the member record for the phone stored on the app context. The user model's HTTP call
 * runs on a background thread via Anko doAsync. Back on the UI thread, the code caches the
 * returned UserInfo locally and reports success or an error message to the injected view, which
 * gets exactly one callback per call.
 */
package qqkj.qqkj_data_library.data.presenter.user.info

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_user
import qqkj.qqkj_data_library.base.user.get_user_phone_popc
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo
import qqkj.qqkj_data_library.data.popc.view.user.info.ViewPopcUserInfoInterface

class PresenterPopcUserInfoImpl(val _view: ViewPopcUserInfoInterface) :PresenterUserInfoInterface {
    override fun _get_user_info() {
        // If the context or its phone is null, the view gets a failure and the next check skips
        // the request.
        if(null ==get_app_context() ||null == get_app_context()?.get_user_phone_popc()){
            _view._get_user_info(false,"手机号错误!")
        }
        if(null !=get_app_context() &&null != get_app_context()!!.get_user_phone_popc()) {
            doAsync {
                val mui = get_model_user()
                var _result = mui._get_http_user_info(mapOf(
                        "_interface_name" to "/api/member/getMemberInfoByPhone",
                        "phone" to get_app_context()?.get_user_phone_popc().toString()
                ))
                uiThread {
                    if (null == _result) {
                        _view._get_user_info(false, "网络连接错误!")
                    }
                    if (null != _result) {
                        val rl = _result as ObjectModel
                        // Success needs a resCode of 0 and a UserInfo payload; otherwise the
                        // server's resMsg, or an empty string, is passed on.
                        if (_result.resCode == 0) {
                            val _user = _result.data as? UserInfo
                            if (null == _user) {
                                _view._get_user_info(false, _result.resMsg ?: "")
                            } else {
                                // The user is cached locally before the view is told of success.
                                get_model_user()._insert_local_user(_user, get_app_context()!!)
                                _view._get_user_info(true, "获取用户信息成功!")
                            }
                        } else {
                            _view._get_user_info(false, _result.resMsg ?: "")
                        }
                    }
                }
            }
        }
    }
}
