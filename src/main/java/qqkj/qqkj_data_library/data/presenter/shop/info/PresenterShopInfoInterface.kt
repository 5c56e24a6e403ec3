/*
 * Contract for requesting one shop's details by its integer id.
 */
package qqkj.qqkj_data_library.data.presenter.shop.info

interface PresenterShopInfoInterface {
    fun _get_shop_info(_id: Int)
}
