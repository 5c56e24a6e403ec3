/*
 * Loads shop categories from the store-categories endpoint on a background thread. It hands the
 * outcome to the view on the UI thread. Every branch calls the view exactly once, and each passes
 * a non-null list.
 */
package qqkj.qqkj_data_library.data.presenter.shop.category

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.class_.get_model_shop
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopCategoryInterface
import qqkj.qqkj_data_library.data.popc.entity.shop_category.ShopCategoryInfo

class PresenterPopcShopCategoryImpl(val _view: ViewPopcShopCategoryInterface) : PresenterShopCategoryInterface {
    override fun _get_shop_category_list() {
        doAsync {
            // This blocks only the background thread; only the path is sent, under the
            // _interface_name key.
            val _result = get_model_shop()._get_shop_category(mapOf("_interface_name" to "/api/store/getStorecategorys"))

            uiThread {
                // No result is treated as a server failure: the flag is false and the list is
                // empty.
                if (_result == null) {
                    _view._get_shop_category_list(false, ArrayList(), "服务器请求数据异常!")
                } else {
                    val _shop_category_list = (_result as ListModel).data
                    // A parsed response with no data is reported as a JSON error rather than as an
                    // empty success.
                    if (_shop_category_list == null) {
                        _view._get_shop_category_list(false, ArrayList(), "Json数据解析错误!")
                    } else {
                        // Only this branch sets the flag true, passing the data as an
                        // ArrayList<ShopCategoryInfo> with the normal-status message.
                        _view._get_shop_category_list(true, _shop_category_list as ArrayList<ShopCategoryInfo>, "请求数据正常!")
                    }
                }
            }
        }
    }
}
