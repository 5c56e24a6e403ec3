/*
 * Two callbacks share one five-parameter shape: a flag, a ShopInfoSh list, a type, error text and
 * a page. One delivers the reservation list. The other delivers the agree or disagree outcome.
 */
package qqkj.qqkj_data_library.data.popc.view.reserve

import java.util.ArrayList

import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfoSh

public interface ViewPopcShopReserveShInfoInterface {
    fun _get_shop_reserve_sh_list(result: Boolean, _list: ArrayList<ShopInfoSh>, _type: Int, _error: String, _page: Int)

    fun _get_shop_reserve_sh_agree_disagree(result: Boolean, _list: ArrayList<ShopInfoSh>, _type: Int, _error: String, _page: Int)
}
