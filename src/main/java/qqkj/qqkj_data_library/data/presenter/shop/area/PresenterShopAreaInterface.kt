/*
 * Declares the single call that requests the shop-area list.
 */
package qqkj.qqkj_data_library.data.presenter.shop.area

interface PresenterShopAreaInterface {

    // 获取商家分区数据
    fun _get_shop_area_list()

}
