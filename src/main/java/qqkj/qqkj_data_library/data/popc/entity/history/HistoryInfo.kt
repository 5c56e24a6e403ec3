/*
 * Serializable record holding item, price, quantity and amount fields, all nullable and starting
 * null, so readers must handle absent values. Totals such as seaonSum, yearSum and sum are kept as
 * String, while price and the amounts are Int.
 */
package qqkj.qqkj_data_library.data.popc.entity.history

import java.io.Serializable

class HistoryInfo : Serializable {
        var brand:String?=null
        var category:String?=null
        var itemcode:String?=null
        var itemname:String?=null
        var seaonSum:String?=null
        var logdate:String?=null
        var occur_buid:String?=null
        var occur_channel:String?=null
        var gz:String?=null
        var row_id:Int?=null
        var occur_invno:String?=null
        var occur_term:String?=null
        var occur_workno:String?=null
        /**
         * Numeric fields are Int? rather than Int, so a missing value stays null instead of
         * becoming 0.
         */
        var price:Int?=null
        var list_amount:Int?=null
        var qty:Int?=null
        var summary:String?=null
        var total_discount:Int?=null
        var sale_amount:Int?=null
        var yearSum:String?=null
        var sum:String?=null
}
