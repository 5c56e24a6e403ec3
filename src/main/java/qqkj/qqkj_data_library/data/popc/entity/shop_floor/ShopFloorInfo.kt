/*
 * Serializable floor record whose id, store ID and name all start null.
 */
package qqkj.qqkj_data_library.data.popc.entity.shop_floor

import java.io.Serializable

class ShopFloorInfo:Serializable{

    var id: Int? =null
    var ooId: Int? = null//门店ID
    var name: String? =null//楼层所属商圈
}
