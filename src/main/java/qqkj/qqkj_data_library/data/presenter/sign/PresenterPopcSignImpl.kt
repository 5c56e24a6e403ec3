/*
 * Runs the two sign-in requests on a background thread through `doAsync` and reports each result
 * to the view on the UI thread through `uiThread`. Each method builds a parameter map with the
 * endpoint path and the user's phone, and the sign-in also adds the user id. It passes the map to
 * the sign model, then reads the returned object to choose the success flag and message sent to
 * `_view`.
 */
package qqkj.qqkj_data_library.data.presenter.sign

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_sign
import qqkj.qqkj_data_library.base.user.get_user_id
import qqkj.qqkj_data_library.base.user.get_user_phone
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel
import qqkj.qqkj_data_library.data.popc.entity.base.ResultModel
import qqkj.qqkj_data_library.data.popc.entity.sign.SignModel
import qqkj.qqkj_data_library.data.popc.view.sign.ViewPopcSignInterface

class PresenterPopcSignImpl(val _view: ViewPopcSignInterface): PresenterSignInterface {

    /**
     * 执行签到逻辑
     */
    override fun _do_sign() {

        doAsync {

            val msi = get_model_sign()

            // The map's value type is non-null `Any`, hence the `!!`. If the app context or phone
            // is null, the block throws here before `uiThread`, so the view gets no callback.
            val result_is = msi._insert_sign_info(mapOf<String,Any>(
                    "_interface_name" to "/api/signin/doSignin",
                    "phone" to get_app_context()?.let { it.get_user_phone() }!!,
                    "userid" to get_app_context()?.let { it.get_user_id() }!!
            ))

            uiThread {

                //返回空
                if(result_is==null){
                    _view._do_sign(false,"服务器返回异常!")
                }

                //返回数据
                if(result_is!=null){

                    // The sign model's insert result is treated as a `ResultModel`. Its `resCode`
                    // alone decides the outcome.
                    val _object_model = result_is as ResultModel

                    // Codes 0, 1 and 10011 have their own messages; any other code is reported as a server error.
                    when(_object_model.resCode){
                        0 -> _view._do_sign(true,"签到成功!")   //签到成功
                        1 -> _view._do_sign(false,"签到失败!")  //签到失败
                        10011 -> _view._do_sign(false,"今天已签到!")
                        else -> _view._do_sign(false,"服务器返回异常!")
                    }
                }
            }
        }
    }

    /**
     * 获取签到信息
     */
    override fun _get_sign_info() {

        doAsync {

            val msi = get_model_sign()

            // Only the phone is sent here. No user id goes with it, unlike the sign-in request.
            val result_is = msi._get_sign_info(mapOf<String,Any>(
                    "_interface_name" to "/api/signin/getSigninInfo",
                    "phone" to get_app_context()?.let { it.get_user_phone() }!!
            ))

            uiThread {

                if(result_is==null){   //返回数据为空
                    _view._get_sign_info(false,"服务器返回异常!",null)
                }

                if(result_is!=null){

                    // A non-null result is cast to `ObjectModel`. A missing `data` field is
                    // reported as a JSON conversion error rather than a server error.
                    val _object_model = result_is as ObjectModel

                    val _sign_info = _object_model.data

                    if(_sign_info==null){
                        _view._get_sign_info(false,"Json数据转换错误",null)
                    }

                    if(_sign_info!=null){
                        // On success the message is empty, and the view receives the data cast to
                        // `SignModel`.
                        _view._get_sign_info(true,"",_sign_info as SignModel)    //刷新视图
                    }
                }
            }
        }
    }
}
