/*
 * Describes one points change as a Serializable bean. The change amount cent is an Int, while
 * order numbers, times and the reason code are strings. An optional nested BonusReason record can
 * be attached.
 */
package qqkj.qqkj_data_library.data.popc.entity.score

import java.io.Serializable

/**
 * 积分详情
 */
class ScoreInfo : Serializable {

    /**
     * id
     */
    var id: Int = 0

    /**
     * 用户openId
     */
    var mid: Int = 0

    /**
     * 积分事件id
     */
    var reasonId: Int = 0

    /**
     * 积分变动数量
     */
    var cent: Int = 0

    /**
     * 商品图片
     */
    var img: String? = null

    /**
     * 积分变动订单号
     */
    var orderNo: String? = null

    /**
     * 积分变动时间
     */
    var regTime: String? = null

    /**
     * 操作类型code
     */
    var reasonCode: String? = null

    /**
     * 积分变动结果
     */
    var respList: String? = null
    var outTradeNo: String? = null
    var couponName: String? = null
    var revTime: String? = null
    var couponId: String? = null
    var wordList: String? = null
    /**
     * Unlike cent, this is a String, so any arithmetic on it needs parsing first.
     */
    var amount: String? = null
    var state: Int = 0
    /**
     * Null by default, so readers must handle a change that has no BonusReason.
     */
    var bonusReason: BonusReason? = null

    /**
     * Serializable so bonusReason is written out with the outer object; it repeats the field names
     * reasonCode and regTime.
     */
    class BonusReason : Serializable {
        var id: Int = 0
        var reasonCode: String? = null
        var reasonDesc: String? = null
        var regTime: String? = null
    }
}
