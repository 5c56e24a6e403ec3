/*
 * Forwards lost-item requests to get_cache(). Inserts go to _bridg_result with an empty array, and
 * lists go to _bridg_list with the caller's array and a new LostInfo.
 */
package qqkj.qqkj_data_library.data.model.lost

import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.data.popc.entity.lost.LostInfo

class ModelPopcLostImpl : ModelLostInterface {
    override fun _insert_lost_info(_map: Map<String, Any>): Any? {
        return get_cache()._bridg_result(_map, arrayOf())
    }

    override fun _get_lost_list(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()._bridg_list(_map, _array, LostInfo())
    }
}
