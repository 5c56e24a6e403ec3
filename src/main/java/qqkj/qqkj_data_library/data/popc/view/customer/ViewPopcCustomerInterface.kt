package qqkj.qqkj_data_library.data.popc.view.customer

import qqkj.qqkj_data_library.data.popc.entity.customer.CustomerInfo

/**
 * 功能：客户信息回调
 *
 */
interface ViewPopcCustomerInterface{


    /**
     * 获取客户列表
     * _result:返回结果
     */
    fun _get_customer_list(_result:Boolean,_list: ArrayList<CustomerInfo>,_type:Int,_error:String,_page:Int)

    /**
     * 获取一个客户信息
     */
    fun _get_customer_info(_result:Boolean, customerModel: CustomerInfo?, _error:String)

    //更新用户结果
    fun _get_upload_info(_result:Boolean,_error: String)

}
