package qqkj.qqkj_data_library.data.model.lost

/**
 * @fun 遗失物品接口
 */
interface ModelLostInterface {

    /**
     * @fun 发布记录
     * @param _map
     */
    fun _insert_lost_info(_map: Map<String, Any>): Any?

    /**
     * @fun 遗失物品列表
     * @param _map
     * @param _array
     */
    fun _get_lost_list(_map: Map<String, Any>, _array: Array<String>): Any?
}
