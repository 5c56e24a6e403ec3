/*
 * Fetches event lists by passing the map, the caller's array and a new EventInfo to _bridg_list of
 * get_cache(), under a lock on this instance.
 */
package qqkj.qqkj_data_library.data.model.event

import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.data.popc.entity.event.EventInfo

class ModelPopcEventImpl : ModelPopcEventInterface {
    @Synchronized
    override fun _get_event_list(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()._bridg_list(_map, _array, EventInfo())
    }
}
