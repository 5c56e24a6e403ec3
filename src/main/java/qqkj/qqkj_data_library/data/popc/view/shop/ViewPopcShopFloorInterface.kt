/*
 * Callback delivering the ShopFloorInfo list, unpaged, with a success flag and error text.
 */
package qqkj.qqkj_data_library.data.popc.view.shop

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.shop_floor.ShopFloorInfo

public interface ViewPopcShopFloorInterface {

    fun _get_shop_floor_list(_result: Boolean, _list: ArrayList<ShopFloorInfo>, _error: String)

}
