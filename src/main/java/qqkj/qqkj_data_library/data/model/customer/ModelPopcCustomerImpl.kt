/*
 * Forwards customer requests to get_cache(). The detail call goes to _bridg_object and the list
 * call to _bridg_list, both with the caller's array and a new CustomerInfo, while the insert goes
 * to _bridg_result with an empty array.
 */
package qqkj.qqkj_data_library.data.model.customer

import qqkj.qqkj_data_library.base.class_.get_cache
import qqkj.qqkj_data_library.data.popc.entity.customer.CustomerInfo

class ModelPopcCustomerImpl : ModelCustomerInterface {
    override fun _get_customer_info(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()._bridg_object(_map, _array, CustomerInfo())
    }

    override fun _insert_customer_info(_map: Map<String, Any>): Any? {
        return get_cache()._bridg_result(_map, arrayOf())
    }

    override fun _get_customer_list(_map: Map<String, Any>, _array: Array<String>): Any? {
        return get_cache()._bridg_list(_map, _array, CustomerInfo())
    }
}
