/*
 * Serializable opening-hours entry tying an hour string to a store, with every numeric field
 * defaulting to 0.
 */
package qqkj.qqkj_data_library.data.popc.entity.shop_time

import java.io.Serializable

/**
 * 功能：店铺营业时间
 */
class ShopTimeInfo:Serializable {
    var id: Int = 0
    var storeId: Int = 0
    var hour: String? = null
    /**
     * 0代表关门 1代表开门
     */
    var status: Int = 0
}
