/*
 * Runs each invite request on a background thread with Anko's doAsync. Each request passes the
 * invite model a parameter map whose "_interface_name" entry names the API path. The result is
 * then handed back on the UI thread through uiThread, as a success flag, a message and any data,
 * to the view given at construction. The view is the only state the calls share, so they can be
 * made in any order.
 */
package qqkj.qqkj_data_library.data.presenter.invite

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_invite
import qqkj.qqkj_data_library.base.user.get_user_phone
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel
import qqkj.qqkj_data_library.data.popc.entity.base.ResultModel
import qqkj.qqkj_data_library.data.popc.entity.invite.InviteInfo
import qqkj.qqkj_data_library.data.popc.view.invite.ViewPopcInviteInterface

/**
 * Holds no state besides the view; every outcome is reported through the view method of the same
 * name.
 */
class PresenterPopcInviteImpl(val _view : ViewPopcInviteInterface) : PresenterInviteInterface {


    /**
     * Submits the code with the current user's phone number; a null code is sent as the text
     * "null" because of the string template.
     */
    override fun _insert_invite(code: String?) {
        doAsync {
            val mii = get_model_invite()

            //插入邀请码,获取返回数据
            val res = mii._insert_invite_info(
                mapOf(
                    "_interface_name" to "/api/member/checkInvateCode"
                    ,"mobile" to get_app_context()?.let { it.get_user_phone() }!!
                    ,"code" to "$code"
                )
            )

            //将数据返回
            uiThread {

                //如果数据获取失败,返回回调,并提示
                if (res == null) {
                    // A null result from the model is treated as a server error, so the view still
                    // gets exactly one callback.
                    _view._insert_invite(false,"服务器返回异常!")
                }

                //如果数据获取成功,返回回调
                if (res != null) {

                    //返回数据
                    res as ResultModel
                    // Only result codes 0, 1 and 10011 produce a callback; any other code, for
                    // example 500, leaves the view without a reply.
                    when (res.resCode) {
                        0 -> {
                            _view._insert_invite(true,"邀请成功!")
                        }
                        1 -> {
                            _view._insert_invite(false,"邀请失败!")
                        }
                        //邀请码错误
                        10011 -> {
                            _view._insert_invite(false,"邀请码错误!")
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the other two requests, this one sends only the interface name and no phone number.
     */
    override fun _get_invite_info() {
        doAsync {

            //获取数据，调用邀请数据模块处理
            val res = get_model_invite()._get_invite_info(
                mapOf(
                    "_interface_name" to "/api/member/invateMsg"
                )
            )

            //组织数据，并返回
            uiThread {

                //数据获取错误，执行回调
                if (res == null) {
                    _view._get_invite_info(false,"服务器返回异常!",null)
                }

                //数据获取成功，执行回调
                if (res != null) {

                    //返回数据
                    res as ObjectModel
                    // A response whose data is null is reported as a JSON conversion error rather
                    // than as success with no data.
                    val data = res.data
                    if (data == null) _view._get_invite_info(false,"Json数据转换错误",null)
                    if (data != null) _view._get_invite_info(
                        true,"",data as InviteInfo)

                }
            }
        }
    }

    /**
     * Requests the invited users for the current phone number, with the same null and error
     * handling as the info request.
     */
    override fun _get_invite_list() {
        doAsync {

            //获取数据，调用邀请数据模块处理
            val res = get_model_invite()._get_invite_list(
                mapOf(
                    "_interface_name" to "/api/member/invateUser"
                    ,"mobile" to get_app_context()?.let { it.get_user_phone() }!!
                )
            )

            //组织数据，并返回
            uiThread {

                //数据获取错误，执行回调
                if (res == null) {
                   _view._get_invite_list(false,"服务器返回异常!",null)
                }

                //数据获取成功，执行回调
                if (res != null) {

                    //返回数据
                    res as ObjectModel
                    val data = res.data
                    if (data == null) _view._get_invite_list(false,"Json数据转换错误",null)
                    if (data != null) _view._get_invite_list(true,"",data as InviteInfo)

                }
            }
        }
    }

}
