/*
 * Declares the single call that requests the shop-floor list.
 */
package qqkj.qqkj_data_library.data.presenter.shop.floor

interface PresenterShopFloorInterface {

    // 获取商家楼层
    fun _get_shop_floor_list()

}
