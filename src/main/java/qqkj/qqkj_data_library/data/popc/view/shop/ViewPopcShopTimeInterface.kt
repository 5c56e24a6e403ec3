/*
 * Callback delivering the ShopTimeInfo list, unpaged, with a success flag and error text.
 */
package qqkj.qqkj_data_library.data.popc.view.shop

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.shop_time.ShopTimeInfo

public interface ViewPopcShopTimeInterface {

    fun _get_shop_time_list(_result: Boolean, _list: ArrayList<ShopTimeInfo>, _error: String)

}
