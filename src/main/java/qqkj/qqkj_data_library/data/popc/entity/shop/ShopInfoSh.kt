/*
 * Holds a shop record as Serializable mutable fields, most of them nullable.
 */
package qqkj.qqkj_data_library.data.popc.entity.shop

//店铺数据
class ShopInfoSh: java.io.Serializable{
    var id = 0
    var bookTime:String? = null//预约时间段
    var categoryName:String? = null//类型
    /**
     * This is a String here, while ShopInfo keeps manCount as an Int.
     */
    var manCount:String? = null//预约人数
    var openId:String? = null//微信号
    var phone:String? = null//预约电话
    /**
     * 审核状态
     */
    var status:String? = null
    var storeName: String? = null
    /**
     * ID
     */
    var uid:String? = null
    var regTime: String? = null
    /**
     * Nullable, yet it defaults to 0 rather than null.
     */
    var storeId: Int? = 0
}
