/*
 * Serializable invite bean that carries a list of InviteUserInfo entries.
 */
package qqkj.qqkj_data_library.data.popc.entity.invite

import java.io.Serializable
import java.util.ArrayList

class InviteInfo : Serializable{
    var id: Int = 0
    var inviteName: String? = null
    var inviteDesc: String? = null
    var invitePic: String? = null
    var code: String? = null
    var inviteUrl: String? = null
    var status: Int = 0
    /**
     * Starts as an empty non-null list, so callers can iterate it without a null check.
     */
    var RecordCent: ArrayList<InviteUserInfo> = java.util.ArrayList()
}
