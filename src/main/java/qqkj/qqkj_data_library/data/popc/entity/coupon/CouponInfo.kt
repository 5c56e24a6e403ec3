/*
 * Serializable coupon record holding the coupon's identity, store, discount, validity windows and
 * usage state, so a whole object can go through Java serialization.
 */
package qqkj.qqkj_data_library.data.popc.entity.coupon

import java.io.Serializable

class CouponInfo : Serializable {
    var barCode: String? = null
    /**
     * Non-null Int fields such as collectId and couponId read 0 when never set, unlike nullable
     * ones such as storeId, which read null.
     */
    var collectId: Int = 0
    var desc: String? = null
    var name: String? = null
    var storeName: String? = null
    var storeId: Int? = null
    var storeAddress: String? = null

    var couponId: Int = 0
    var couponName: String? = null
    var img: String? = null
    var couponType: Int = 0
    var couponImage: String? = null
    var disValue: String? = null //面值

    var minAmount: String? = null
    /**
     * Null here means the state was never set, which is distinct from false.
     */
    var collectState: Boolean? = null

    var useEnd: String? = null // 兑换终止日期

    var useTimeType: Int? = null // 使用时间段 1-全天12点开始-1点结束，2-自定义,3-24小时(00:00~23:59)

    var useTime: String? = null // 自定义开始时间

    var useTimeEnd: String? = null //自定义结束时间

    var remainTotal: Int = 0 //优惠券剩余总数

    var intrPic: String? = null

    var infoUrl: String? = null

    var storeLogo: String? = null

    var count: Int = 0

    var useHours: String? = null //使用有效期

    var addTime: String? = null

    var sumTotal: Int? = null

    var issueTimeStart: String? = null //领取开始时间

    var issueTimeEnd: String? = null // 领取结束时间

    var endTimeType: Int? = null // 1-事件段，2-固定时间

    var endTime: String? = null

    var formerPrice: String? = null // 商品原价

    var afterPrice: String? = null

    var disType: Int? = null // 优惠类型 1.抵扣金额 2.打折

    var points: Int? = null //积分

    var timeText: String? = null

    var qrCode: String? = null

    var timeState: Int = 0 //时间段状态

    var codeId: String? = null

    var couponDesc: String? = null

    var couponCode: String? = null // 兑换码

    /**
     * The default 0 lies outside the listed states 1 to 5, so it marks a status that was never
     * assigned.
     */
    var status: Int = 0 // 1.未使用,2.已使用,3.已过期,4.审核中,5.审核失败
}
