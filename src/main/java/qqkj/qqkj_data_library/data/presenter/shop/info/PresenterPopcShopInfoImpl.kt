/*
 * Fetches one shop's details by id off the UI thread and reports the outcome to the view on the UI
 * thread. The request map names the endpoint and the id, and the id is also passed as a URL
 * argument. A null result or null data gives a failure callback with a message. Otherwise the view
 * gets success with the data cast to ShopInfo.
 */
package qqkj.qqkj_data_library.data.presenter.shop.info

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import qqkj.qqkj_data_library.base.class_.get_model_shop
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopInfoInterface

class PresenterPopcShopInfoImpl(val _view: ViewPopcShopInfoInterface) : PresenterShopInfoInterface {

    override fun _get_shop_info(_id: Int) {

        doAsync {

            val _result = get_model_shop()._get_shop_info(
                //需要的参数
                mapOf(

                    //再填入接口地址
                    "_interface_name" to "/api/store/getStoreById",
                    "id" to "" + _id
                ),

                //需要的请求URL中携带的参数
                arrayOf("" + _id)
            )

            uiThread {
                // A null result stops here with a failure callback, and the let below is skipped,
                // so only one of the two branches calls the view.
                if (_result == null) {
                    _view._get_shop_info(false, null, "服务器返回异常!")
                }

                _result?.let {
                    val _object_model = it as ObjectModel
                    val _shop = _object_model.data

                    // Null data means the response could not be mapped to a shop, so this failure
                    // has its own message.
                    if (_shop == null) {
                        _view._get_shop_info(false, null, "Json数据转换错误")
                    }

                    _shop?.let {
                        _view._get_shop_info(true, it as ShopInfo, "")
                    }
                }
            }

        }
    }

}
