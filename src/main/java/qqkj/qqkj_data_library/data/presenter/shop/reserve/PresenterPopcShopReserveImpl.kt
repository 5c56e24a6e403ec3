/*
 * Sends a store table booking and reports the outcome to the view. The request is built and sent
 * through the shop model on a background thread. The result becomes a success flag and a message
 * on the UI thread, where the view callback runs.
 */
package qqkj.qqkj_data_library.data.presenter.shop.reserve

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_shop
import qqkj.qqkj_data_library.base.user.get_user_id
import qqkj.qqkj_data_library.data.popc.entity.base.ResultModel
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopInsertInterface

class PresenterPopcShopReserveImpl(val _view: ViewPopcShopInsertInterface) : PresenterShopReserveInterface {

    override fun _insert_shop_reserve(_store_id: Int, _store_name: String, _main_count: Int, _book_time: String, _phone: String) {
        doAsync {
            val msi = get_model_shop()
            // The logged-in user id is required; if the context or the id is null, this throws
            // before any view callback runs.
            val _user_id: String = get_app_context()!!.get_user_id()!!
            // The endpoint path travels in the same map as the request fields, under the
            // _interface_name key.
            val _params = mapOf(
                    "_interface_name" to "/api/store/bookTable",
                    "storeId" to _store_id,
                    "manCount" to _main_count,
                    "uid" to _user_id,
                    "bookTime" to _book_time,
                    "phone" to _phone,
                    "storeName" to _store_name
            )

            val _result = msi._insert_shop_info(_params)
            uiThread {
                //服务器异常
                if (_result == null) {
                    _view._insert_shop_info(false, "服务器返回异常!")
                }
                if (_result != null) {
                    val _object_model = _result as ResultModel
                    // Code 0 reports success and code 1 a fixed failure message; any other code
                    // passes the server's own resMsg to the view.
                    when (_object_model.resCode) {
                        0 -> {
                            _view._insert_shop_info(true, "预定成功!")
                        }

                        1 -> {
                            _view._insert_shop_info(false, "预定失败!")
                        }
                        else -> {
                            _view._insert_shop_info(false, _object_model.resMsg)
                        }
                    }
                }

            }
        }

    }


}
