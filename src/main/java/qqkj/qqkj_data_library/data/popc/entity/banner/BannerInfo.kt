package qqkj.qqkj_data_library.data.popc.entity.banner

import java.io.Serializable

/**
 * Serializable. linkType picks the kind of jump (0 means none) and linkValue holds its target. The
 * coupon fields describe a coupon shown on the banner.
 */
class BannerInfo : Serializable {
    var type: Int = 0 //1,网络图片 2，本地图片
    var actId: String? = null //id banner的id
    var bannerText: String? = null //标题
    var linkType: String? = null //跳转类型 0-无跳转 1-商品详情 2-商品搜索 3-福利活动 4-H5跳转 5-app内跳转 参照下方表格
    var bannerDesc: String? = null // 子标题
    var linkValue: String? = null //跳转对应名称
    var image: String? = null //banner图片的URL链接
    var couponName: String? = null
    var couponImage: String? = null
    var couponId: String? = null
    var disType: String? = null
    var disValue: String? = null
    var minAmount: String? = null
    var couponType: String? = null
}
