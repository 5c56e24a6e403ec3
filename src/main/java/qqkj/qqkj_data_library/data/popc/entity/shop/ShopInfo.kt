/*
 * Holds one shop's details as mutable properties with defaults, so an instance can be built empty
 * and filled field by field. It implements java.io.Serializable so it can be passed as serialized
 * data.
 */
package qqkj.qqkj_data_library.data.popc.entity.shop

class ShopInfo : java.io.Serializable{
    /**
     * 地址
     */
    var address: String? = null
    /**
     * Int fields such as this default to 0 rather than null, so an unset value reads the same as a
     * real 0.
     */
    var areaId: Int = 0
    var areaName: String? = null
    /**
     * 图片
     */
    var background: String? = null
    var banner: String? = null
    var bookTime: String? = null
    var canBook: Int = 0
    var categoryId: Int = 0
    var categoryName: String? = null
    var collectId: Int = 0
    var collectState: Int = 0
    var floorId: Int = 0
    var floorName: String? = null
    /**
     * 是否有优惠券
     */
    var hasCoupon: Int = 0
    var id: Int = 0
    var logo: String? = null
    var manCount: Int = 0
    var monthCount: Int = 0
    var notice: String? = null
    var openId: String? = null
    var operateTime: String? = null
    var park: String? = null
    var phone: String? = null
    var photoNum: Int = 0
    var promote: String? = null
    var regTime: String? = null
    var seaonCount: Int = 0
    var shareDesc: String? = null
    var shareImg: String? = null
    var shareState: Int = 0
    var shareTitle: String? = null
    var shareUrl: String? = null
    var status: Int = 0
    var storeDesc: String? = null
    var storeId: Int = 0
    var storeName: String? = null
    var storeType: Int = 0
    var sumCount: Int = 0
    var telphone: String? = null
    var uid: Int = 0
    /**
     * Holds further ShopInfo objects of this same type. It is non-null and starts empty, so
     * callers can iterate it without a null check.
     */
    var bookTableList: ArrayList<ShopInfo> = ArrayList()
    /**
     * Unlike bookTableList, this list is nullable, but it still starts as an empty list.
     */
    var actContentList: ArrayList<String>? = ArrayList()
}
