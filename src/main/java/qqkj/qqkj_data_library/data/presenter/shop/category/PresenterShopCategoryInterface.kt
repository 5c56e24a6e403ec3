/*
 * Declares the single call that requests the shop-category list.
 */
package qqkj.qqkj_data_library.data.presenter.shop.category

interface PresenterShopCategoryInterface {

    // 获取商家分类
    fun _get_shop_category_list()

}
