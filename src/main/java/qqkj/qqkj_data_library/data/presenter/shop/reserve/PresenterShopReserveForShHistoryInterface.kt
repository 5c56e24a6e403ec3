/*
 * Declares refresh and load-more calls for a paged list, each taking a page and a time string.
 */
package qqkj.qqkj_data_library.data.presenter.shop.reserve

interface PresenterShopReserveForShHistoryInterface {

    fun _insert_shop_reserve_sh_list_resher(_page: Int, _time: String)
    fun _insert_shop_reserve_sh_list_load(_page: Int, _time: String)

}
