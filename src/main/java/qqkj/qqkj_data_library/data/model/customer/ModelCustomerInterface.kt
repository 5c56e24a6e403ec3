package qqkj.qqkj_data_library.data.model.customer

/**
 * Every method returns Any?, so callers must check for null and cast the result themselves.
 */
interface ModelCustomerInterface {

    /**
     * @fun 获取客户详细
     * @param _map
     * @param _array
     */
    fun _get_customer_info(_map: Map<String, Any>, _array: Array<String>): Any?

    /**
     * @fun 添加联系人
     * @param _map
     */
    fun _insert_customer_info(_map: Map<String, Any>): Any?

    /**
     * @fun 获取客户列表
     * @param _map
     * @param _array
     */
    fun _get_customer_list(_map: Map<String, Any>, _array: Array<String>): Any?
}
