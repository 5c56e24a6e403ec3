package qqkj.qqkj_data_library.data.popc.entity.event

import java.io.Serializable

/**
 * Every field defaults to 0, false or null, so an unset value reads as the off case: shareState 0
 * hides sharing, collectId 0 means not collected, and applyLimit 0 means no limit.
 */
class EventInfo : Serializable {

    var activityMemberId: Int = 0
    //0立即预约1活体确定2会员活动id
    var type: Int = 0
    var startTime: String? = null
    var endTime: String? = null
    var activityDesc: String? = null
    var address: String? = null
    var activityApplyDesc: String? = null
    var proName: String? = null
    var imgUrl: String? = null
    var applyInfo: String? = null

    //产品id
    var proId: Int = 0
    //收藏id，已收藏传该id，未收藏传0
    var collectId: Int = 0
    //共享链接
    var shareUrl: String? = null
    //是否正在进行中，1是0否
    var isRunning: Boolean = false

    //分享开关：0不显示，1显示
    var shareState: Int = 0
    //分享标题
    var shareTitle: String? = null
    //分享图片
    var shareImg: String? = null
    //分享简介
    var shareDesc: String? = null

    //提交链接开关：0认证手机，1空，2别的链接
    var linkType: Int = 0

    //链接描述
    var linkUrl: String? = null
    //链接地址 （linkType=0  空	linkType=1 空	linkType=2 跳转链接地址）
    var linkValue: String? = null

    //0非活动1活动
    var apply: Boolean = false
    //0不限
    var applyLimit: Int = 0

    //规则描述
    var proDesc: String? = null
    //详情图片
    var infoImgUrl: String? = null
    //活动申请人员
    var applyName: String? = null
    //活动申请人员手机号
    var applyPhone: String? = null
}
