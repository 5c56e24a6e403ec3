/*
 * Fetches customer-service records and info on a background thread through get_model_customer, and
 * passes each outcome to the bound ViewPopcCustomerInterface on the UI thread. Each method builds
 * a parameter map whose "_interface_name" entry selects the endpoint, then runs the model call
 * inside doAsync. Inside uiThread it turns a null result, a null payload or a real payload into a
 * success flag, data and a message for the view. Both list methods share one view callback, and
 * the mode code, 2 for load or 0 for refresh, tells them apart.
 */
package qqkj.qqkj_data_library.data.presenter.customer

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_customer
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_data_library.base.user.get_user_phone_popc
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel
import qqkj.qqkj_data_library.data.popc.entity.base.ResultModel
import qqkj.qqkj_data_library.data.popc.entity.customer.CustomerInfo
import qqkj.qqkj_data_library.data.popc.view.customer.ViewPopcCustomerInterface

/**
 * The view is held for the presenter's lifetime, and every result is delivered to it from inside
 * uiThread.
 */
class PresenterPopcCustomerImpl(val _view : ViewPopcCustomerInterface) : PresenterCustomerInterface {

    override fun _get_customer_list_load(_page: Int) {
        // Load asks for the page after the one the caller holds. For _page 3 the map sends page 4,
        // while the second argument array still carries "3".
        var _page_user = _page+1
        doAsync {
            val _result = get_model_customer()._get_customer_list(mapOf(
                "_interface_name" to "/api/kefu/getKeFuRecordList",
                "phone" to "${get_app_context()?.let { it.get_user_phone_popc() }}",
                "page" to "${_page_user}",
                "size" to "${HttpRequestInterface.get_POPC_PAGE_SIZE()}"
            ), arrayOf("${_page}"))
            uiThread {
                if (_result == null) {
                    // With _page 3 the counter falls back from 4 to 3, so the view is told the
                    // caller's current page has not moved.
                    _page_user--
                    _view._get_customer_list(false, ArrayList<CustomerInfo>(), 2, "服务器请求数据异常!",_page_user)
                } else {
                    val _customer_list = (_result as ListModel).data
                    if (_customer_list == null) {
                        // Roll the page counter back since this page yielded no usable data
                        _page_user--
                        _view._get_customer_list(false, ArrayList<CustomerInfo>(), 2, "Json数据解析错误!",_page_user)
                    } else {
                        // Only on success does the view receive the advanced page, for example 4
                        // after a call with 3.
                        _view._get_customer_list(true, _customer_list as ArrayList<CustomerInfo>, 2, "请求数据正常!",_page_user)
                    }
                }
            }
        }
    }


    /**
     * Refresh requests exactly the given page without advancing it, and reports that same page
     * back with mode code 0 in every outcome.
     */
    override fun _get_customer_list_refresh(_page: Int) {
        doAsync {
            val _result = get_model_customer()._get_customer_list(mapOf(
                "_interface_name" to "/api/kefu/getKeFuRecordList",
                "phone" to "${get_app_context()?.let { it.get_user_phone_popc() }}",
                "page" to "${_page}",
                "size" to "${HttpRequestInterface.get_POPC_PAGE_SIZE()}"
            ), arrayOf("${_page}"))
            uiThread {
                if (_result == null) {
                    _view._get_customer_list(false, ArrayList<CustomerInfo>(), 0, "服务器请求数据异常!",_page)
                } else {
                    val _event_list = (_result as ListModel).data
                    if (_event_list == null) {
                        _view._get_customer_list(false, ArrayList<CustomerInfo>(), 0, "Json数据解析错误!",_page)
                    } else {
                        _view._get_customer_list(true, _event_list as ArrayList<CustomerInfo>, 0, "请求数据正常!",_page)
                    }
                }
            }
        }
    }

    override fun _get_customer_info() {
        doAsync {
            // The base info request sends only the endpoint name and an empty argument array, so
            // no phone or page is included.
            val _result = get_model_customer()._get_customer_info(mapOf(
                "_interface_name" to "/api/kefu/getKeFuBaseMsg"), arrayOf())
            uiThread {
                if (_result == null) {
                    _view._get_customer_info(false, null, "服务器返回异常!")
                } else {
                    val _customer_info = (_result as ObjectModel).data
                    if (_customer_info == null) {
                        _view._get_customer_info(false, null, "Json数据转换错误")
                    } else {
                        // The success case passes an empty message string.
                        _view._get_customer_info(true, _customer_info as CustomerInfo, "")
                    }
                }
            }
        }
    }

    override fun _get_upload_info(_telephone: String, _respMsg: String) {
        doAsync {
            // Sends the stored user phone together with the telephone and message text passed in,
            // as fields of the insert endpoint.
            val _result = get_model_customer()._insert_customer_info(mapOf(
                "_interface_name" to "/api/kefu/addKeFuMsg",
                "phone" to "${get_app_context()?.let { it.get_user_phone_popc() }}",
                "telephone" to "${_telephone}",
                "respMsg" to "${_respMsg}"
            ))
            uiThread {
                if (_result == null) {
                    _view._get_upload_info(false, "服务器返回异常!")
                }
                // A null result has already been reported above, so this branch handles only a
                // returned ResultModel.
                if (_result != null) {
                    val _object_model = _result as ResultModel
                    // Only resCode 0 and 1 reach the view. Any other code leaves the view without
                    // a callback for this upload.
                    when (_object_model.resCode) {
                        0 -> {
                            _view._get_upload_info(true, "提交反馈成功!")
                        }
                        1 -> {
                            _view._get_upload_info(false, "提交反馈失败!")
                        }
                    }
                }
            }
        }
    }
}
