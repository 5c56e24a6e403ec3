/*
 * Forwards invite requests to get_cache() with an empty array. The insert goes to _bridg_result,
 * and both reads go to _bridg_object with a new InviteInfo.
 */
package qqkj.qqkj_data_library.data.model.invite

import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.data.popc.entity.invite.InviteInfo

class ModelPopcInviteImpl : ModelInviteInterface {
    override fun _insert_invite_info(_map: Map<String, Any>): Any? {
        return get_cache()._bridg_result(_map, arrayOf())
    }

    /**
     * Makes the same call as _get_invite_info, so any difference between the two results comes
     * only from _map.
     */
    override fun _get_invite_list(_map: Map<String, Any>): Any? {
        return get_cache()._bridg_object(_map, arrayOf(), InviteInfo())
    }

    override fun _get_invite_info(_map: Map<String, Any>): Any? {
        return get_cache()._bridg_object(_map, arrayOf(), InviteInfo())
    }
}
