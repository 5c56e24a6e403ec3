/*
 * Declares the reservation model contract: list and detail lookups that take a parameter map and
 * string array and return untyped results.
 */
package qqkj.qqkj_data_library.data.model.resvrve

interface ModelReserveInterface {

    /*
    * 获取预约列表
    */
    fun _get_reserve_list(_map: Map<String, Any>, _array: Array<String>) : Any?

    /*
    * 获取预约详情
    */
    fun _get_reserve_info(_map: Map<String, Any>, _array: Array<String>): Any?
}
