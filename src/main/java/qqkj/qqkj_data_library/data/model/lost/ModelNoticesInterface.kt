package qqkj.qqkj_data_library.data.model.lost

/**
 * @fun 通知接口
 */
interface ModelNoticesInterface {

    /**
     * @fun 通知列表
     * @param _map
     * @param _array
     */
    fun _get_notices_list(_map: Map<String, Any>, _array: Array<String>): Any?

    /**
     * @fun 设为已读
     * @param _map
     */
    fun _set_notices_readnotice(_map: Map<String, Any>): Any?
}
