/*
 * Callback delivering the ShopAreaInfo list, unpaged, with a success flag and error text.
 */
package qqkj.qqkj_data_library.data.popc.view.shop

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.shop_area.ShopAreaInfo

public interface ViewPopcShopAreaInterface {
    fun _get_shop_area_list(_result: Boolean, _list: ArrayList<ShopAreaInfo>, _error: String)
}
