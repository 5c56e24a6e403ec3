package qqkj.qqkj_data_library.data.model.history

/**
 * Both methods return Any?, so callers must check for null and cast.
 */
interface ModelHistoryInterface {

    /**
     * @fun 历史消费
     * @param _map
     * @param _array
     */
    fun _get_history_info(_map: Map<String, Any>, _array: Array<String>): Any?

    /**
     * @fun 历史记录列表
     * @param _map
     * @param _array
     */
    fun _get_history_list(_map: Map<String, Any>, _array: Array<String>): Any?
}
