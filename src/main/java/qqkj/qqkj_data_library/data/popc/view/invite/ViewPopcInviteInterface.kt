/*
 * Three callbacks report invite lookups and insertion to a view; every parameter is nullable, so
 * implementers must null-check the flag, error and InviteInfo.
 */
package qqkj.qqkj_data_library.data.popc.view.invite

import qqkj.qqkj_data_library.data.popc.entity.invite.InviteInfo

public interface ViewPopcInviteInterface {

    fun _get_invite_info(_result: Boolean?, _error: String?, _invite: InviteInfo?)

    fun _get_invite_list(_result: Boolean?, _error: String?, _invite: InviteInfo?)

    fun _insert_invite(_result: Boolean?, _error: String?)
}
