/*
 * Forwards history requests to get_cache() with the caller's map and array and a new HistoryInfo,
 * sending single records through _bridg_object and lists through _bridg_list.
 */
package qqkj.qqkj_data_library.data.model.history

import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.data.popc.entity.history.HistoryInfo

class ModelPopcHistoryImpl : ModelHistoryInterface {
    override fun _get_history_info(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()._bridg_object(_map, _array, HistoryInfo())
    }

    override fun _get_history_list(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()._bridg_list(_map, _array, HistoryInfo())
    }
}
