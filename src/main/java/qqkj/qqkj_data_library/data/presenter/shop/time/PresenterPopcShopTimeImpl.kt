/*
 * Loads a store's business hours on a background thread, then hands the view a list and a status
 * message on the UI thread.
 */
package qqkj.qqkj_data_library.data.presenter.shop.time

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.class_.get_model_shop
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopTimeInterface
import qqkj.qqkj_data_library.data.popc.entity.shop_time.ShopTimeInfo

class PresenterPopcShopTimeImpl(val _view: ViewPopcShopTimeInterface) : PresenterShopTimeInterface {

    override fun _get_shop_time_list(_store_id: Int) {
        doAsync {
            // The store id is sent as a string, unlike the booking request, which sends it as an
            // Int.
            val _result = get_model_shop()._get_shop_time(mapOf(
                    "_interface_name" to "/api/store/getStoreBusinessTime",
                    "storeId" to "$_store_id"))

            uiThread {
                // Each failure still passes an empty list, so the view never receives null.
                if (_result == null){
                    _view._get_shop_time_list(false,ArrayList(),"服务器请求数据异常!")
                }else {
                    (_result as ListModel)
                    val _shop_time_list = _result.data
                    // A non-null result whose data is null is reported as a JSON parse error.
                    if (_shop_time_list == null) {
                        _view._get_shop_time_list(false, ArrayList(), "Json数据解析错误!")
                    }else {
                        //请求数据正常
                        _view._get_shop_time_list(true, _shop_time_list as ArrayList<ShopTimeInfo>, "请求数据正常!")
                    }
                }
            }
        }
    }



}
