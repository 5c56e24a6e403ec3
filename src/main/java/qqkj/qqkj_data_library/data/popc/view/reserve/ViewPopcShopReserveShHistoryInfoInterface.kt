/*
 * A single callback hands a view a paged ReserveInfoSh history list with a type, a success flag
 * and error text.
 */
package qqkj.qqkj_data_library.data.popc.view.reserve

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.resverve.ReserveInfoSh

public interface ViewPopcShopReserveShHistoryInfoInterface {
    fun _get_shop_reserve_sh_history_list(result: Boolean, _list: ArrayList<ReserveInfoSh>, _type: Int, _error: String, _page: Int)
}
