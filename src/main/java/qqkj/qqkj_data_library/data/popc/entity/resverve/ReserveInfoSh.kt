package qqkj.qqkj_data_library.data.popc.entity.resverve

import java.io.Serializable
import java.util.ArrayList

/**
 * Description : 预约商户信息
 */
class ReserveInfoSh: Serializable {
    /**
     * id
     */
    var id: Int = 0

    /**
     * 店铺id
     */
    var storeId: Int? = 0

    /**
     * 预约时间
     */
    var bookTime: String? = null

    /**
     * 预约人数
     */
    var manCount: String? = null

    /**
     * 预约状态
     */
    var status: String? = null

    /**
     * 注册时间
     */
    var regTime: String? = null

    /**
     * 用户id
     */
    var uid: String? = null

    /**
     * 社区id
     */
    var openId: String? = null

    /**
     * 手机号
     */
    var phone: String? = null

    /**
     * 总接单量
     */
    var sumCounts: Int = 0

    /**
     * 店铺名称
     */
    var storeName: String? = null

    /**
     * 本季度接单
     */
    var seaonCounts: Int = 0

    /**
     * 本月接单
     */
    var monthCounts: Int = 0

    /**
     * 展示类型
     */
    var categoryName: String? = null

    /**
     * 预约list
     */
    var list: ArrayList<ReserveInfoSh>  = arrayListOf()
}
