/*
 * Declares the single call that requests the time list for one store id.
 */
package qqkj.qqkj_data_library.data.presenter.shop.time

interface PresenterShopTimeInterface{

    fun _get_shop_time_list(_store_id:Int)

}
