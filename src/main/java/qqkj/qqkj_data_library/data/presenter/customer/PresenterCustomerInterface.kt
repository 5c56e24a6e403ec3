/*
 * Declares the presenter calls for paging customer records, loading base customer info and
 * uploading a feedback message.
 */
package qqkj.qqkj_data_library.data.presenter.customer

interface PresenterCustomerInterface {

    fun _get_customer_list_load(_page : Int) : Unit
    fun _get_customer_list_refresh(_page : Int) : Unit

    fun _get_customer_info() : Unit
    fun _get_upload_info(_telephone : String, _respMsg : String) : Unit

}
