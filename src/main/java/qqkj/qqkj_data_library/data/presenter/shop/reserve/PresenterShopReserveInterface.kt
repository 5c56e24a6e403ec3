/*
 * Declares the single call that submits a store table booking request.
 */
package qqkj.qqkj_data_library.data.presenter.shop.reserve

interface PresenterShopReserveInterface {

    fun _insert_shop_reserve(_store_id: Int, _store_name: String, _main_count: Int, _book_time: String, _phone: String)

}
