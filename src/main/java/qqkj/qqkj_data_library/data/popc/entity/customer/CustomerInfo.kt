/*
 * Serializable customer bean whose text fields all start null until they are assigned.
 */
package qqkj.qqkj_data_library.data.popc.entity.customer

import java.io.Serializable

class CustomerInfo : Serializable {

    var name: String? = null
    /**
     * Unlike the other fields, id is a non-null Int and defaults to 0.
     */
    var id = 0

    var phone: String? = null
    var tel: String? = null
    var telephone: String? = null
    var submitTime: String? = null
    var head: String? = null
    var respMsg: String? = null
}
