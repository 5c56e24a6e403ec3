/*
 * Serializable category record where the Int fields default to 0 and cateName defaults to null.
 */
package qqkj.qqkj_data_library.data.popc.entity.shop_category

class ShopCategoryInfo : java.io.Serializable{
    var bannerType: Int = 0
    var cateId: Int = 0
    var cateName: String? = null
    var sortOrder: Int = 0
}
