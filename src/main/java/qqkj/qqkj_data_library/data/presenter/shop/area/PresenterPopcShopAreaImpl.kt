/*
 * Fetches the shop-area list through the shop model on a background thread. It then reports to the
 * view on the UI thread with a success flag, a list and a status message.
 */
package qqkj.qqkj_data_library.data.presenter.shop.area

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.class_.get_model_shop
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopAreaInterface
import qqkj.qqkj_data_library.data.popc.entity.shop_area.ShopAreaInfo

/**
 * The view passed in receives every outcome, and the presenter keeps no other state.
 */
class PresenterPopcShopAreaImpl(val _view: ViewPopcShopAreaInterface) : PresenterShopAreaInterface {
    override fun _get_shop_area_list() {
        doAsync {
            // The request map carries only the API path under the _interface_name key, with no
            // paging or filter parameters.
            val _result = get_model_shop()._get_shop_area(mapOf("_interface_name" to "/api/store/getAreas"))

            uiThread {
                // A null result is reported as a server error with an empty list, so the view
                // never gets a null list.
                if (_result == null) {
                    _view._get_shop_area_list(false, ArrayList(), "服务器请求数据异常!")
                } else {
                    val _shop_area_list = (_result as ListModel).data
                    // A non-null response whose data field is null is reported as a JSON parse
                    // error.
                    if (_shop_area_list == null) {
                        _view._get_shop_area_list(false, ArrayList(), "Json数据解析错误!")
                    } else {
                        _view._get_shop_area_list(true, _shop_area_list as ArrayList<ShopAreaInfo>, "请求数据正常!")
                    }
                }
            }
        }
    }
}
