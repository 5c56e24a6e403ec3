/*
 * Callback delivering the ShopCategoryInfo list, unpaged, with a success flag and error text.
 */
package qqkj.qqkj_data_library.data.popc.view.shop

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.shop_category.ShopCategoryInfo

public interface ViewPopcShopCategoryInterface {

    fun _get_shop_category_list(_result: Boolean, _list: ArrayList<ShopCategoryInfo>, _error: String)

}
