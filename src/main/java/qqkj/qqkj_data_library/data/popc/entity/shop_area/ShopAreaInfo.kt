/*
 * Serializable area record whose fields all default to null.
 */
package qqkj.qqkj_data_library.data.popc.entity.shop_area

class ShopAreaInfo : java.io.Serializable{
    var id:Int? = null
    var name:String? = null
    var ooId:Int? = null
}
