/*
 * Requests the shop floors through the shop model off the main thread. The outcome is then
 * delivered to the view on the UI thread as a success flag, a list and a message, so the view
 * never touches the model directly.
 */
package qqkj.qqkj_data_library.data.presenter.shop.floor

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.class_.get_model_shop
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopFloorInterface
import qqkj.qqkj_data_library.data.popc.entity.shop_floor.ShopFloorInfo

class PresenterPopcShopFloorImpl(val _view: ViewPopcShopFloorInterface) : PresenterShopFloorInterface {
    override fun _get_shop_floor_list() {
        doAsync {
            // The map holds only the floors endpoint path under the _interface_name key.
            val _result = get_model_shop()._get_shop_floor(mapOf("_interface_name" to "/api/store/getFloors"))

            uiThread {
                // A null result yields false, an empty list and the server-error message.
                if (_result == null) {
                    _view._get_shop_floor_list(false, ArrayList(), "服务器请求数据异常!")
                } else {
                    val _shop_floor_list = (_result as ListModel).data
                    // A null data field in a parsed response yields the JSON-error message
                    // instead.
                    if (_shop_floor_list == null) {
                        _view._get_shop_floor_list(false, ArrayList(), "Json数据解析错误!")
                    } else {
                        // Success passes the data as an ArrayList<ShopFloorInfo> with the
                        // normal-status message.
                        _view._get_shop_floor_list(true, _shop_floor_list as ArrayList<ShopFloorInfo>, "请求数据正常!")
                    }
                }
            }
        }
    }
}
