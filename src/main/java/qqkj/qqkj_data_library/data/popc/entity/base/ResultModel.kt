/*
 * Response envelope with only a result code and a message, and no payload.
 */
package qqkj.qqkj_data_library.data.popc.entity.base

import java.io.Serializable

class ResultModel : Serializable {
    var resCode: Int = 0
    var resMsg: String? = null
}
