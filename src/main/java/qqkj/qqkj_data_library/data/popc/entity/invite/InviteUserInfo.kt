/*
 * Serializable bean for one entry in InviteInfo's RecordCent list; its Int fields default to 0.
 */
package qqkj.qqkj_data_library.data.popc.entity.invite

import java.io.Serializable

class InviteUserInfo : Serializable {

    var id: Int = 0
    var mid: Int = 0
    var invitedPhone: String? = null
    var name: String? = null
    var headImg: String? = null
    var cent: Int = 0
}
