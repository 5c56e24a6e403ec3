/*
 * Callback handing a view a paged ShopInfo list with type, success flag and error text.
 */
package qqkj.qqkj_data_library.data.popc.view.shop

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo

public interface ViewPopcShopListInterface {

    fun _get_shop_list(_result: Boolean, _list: ArrayList<ShopInfo>, _type: Int, _error: String, _page: Int)

}
