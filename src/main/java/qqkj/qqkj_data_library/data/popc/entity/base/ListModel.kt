/*
 * Response envelope whose data carries an untyped list, or null when absent.
 */
package qqkj.qqkj_data_library.data.popc.entity.base

import java.io.Serializable
import java.util.ArrayList

class ListModel : Serializable {
    var resCode: Int = 0
    var resMsg: String? = null
    var data: ArrayList<Any>? = null
}
