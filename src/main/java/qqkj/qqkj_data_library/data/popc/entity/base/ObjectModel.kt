/*
 * Response envelope carrying one untyped data object alongside the code and message.
 */
package qqkj.qqkj_data_library.data.popc.entity.base

import java.io.Serializable

class ObjectModel : Serializable {
    var resCode: Int = 0
    var resMsg: String? = null
    var data: Any? = null
}
