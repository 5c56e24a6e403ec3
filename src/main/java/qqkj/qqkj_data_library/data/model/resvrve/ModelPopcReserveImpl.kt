/*
 * Implements the reservation model by passing the caller's map and array, plus a fresh
 * ReserveInfoSh, to _bridg_object on the shared cache.
 */
package qqkj.qqkj_data_library.data.model.resvrve

import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.data.popc.entity.resverve.ReserveInfoSh

class ModelPopcReserveImpl : ModelReserveInterface {

    override fun _get_reserve_list(_map: Map<String, Any>, _array: Array<String>): Any? {
        // Both methods make this same call, and the !! throws if get_cache() returns null.
        return get_cache()!!._bridg_object(_map, _array, ReserveInfoSh())
    }

    override fun _get_reserve_info(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()!!._bridg_object(_map, _array, ReserveInfoSh())
    }
}
