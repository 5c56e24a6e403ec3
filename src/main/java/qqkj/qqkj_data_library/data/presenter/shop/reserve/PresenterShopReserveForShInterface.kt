/*
 * Declares three paged calls: one that also takes a status value, plus list load and list refresh.
 */
package qqkj.qqkj_data_library.data.presenter.shop.reserve

interface PresenterShopReserveForShInterface {

    fun _insert_shop_reserve_sh_agree_or_disagree(_page:Int,_status:Int)
    fun _insert_shop_reserve_sh_list_load(_page: Int)
    fun _insert_shop_reserve_sh_list_refresh(_page:Int)

}
