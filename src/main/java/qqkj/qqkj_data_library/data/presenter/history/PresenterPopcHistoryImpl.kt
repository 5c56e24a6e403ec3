/*
 * Fetches a POPC user's purchase summary and month-filtered purchase records, and hands each
 * outcome to the view. Every method builds a parameter map with the endpoint path and the current
 * member id. It runs the history model call in Anko's doAsync off the main thread, then reports
 * back inside uiThread. Outcomes split three ways: a null result means a server failure, null data
 * means a parse failure, and anything else passes the cast data through. Only the view reference
 * is held, so calls share no other state.
 */
package qqkj.qqkj_data_library.data.presenter.history

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_history
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_data_library.base.user.get_user_info_popc
import qqkj.qqkj_data_library.data.model.history.ModelHistoryInterface
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel
import qqkj.qqkj_data_library.data.popc.entity.history.HistoryInfo
import qqkj.qqkj_data_library.data.popc.view.moneyhisory.ViewPopcMoneyHistoryInterface

/**POPC版本的历史记录表示类实现*/
class PresenterPopcHistoryImpl(val _view: ViewPopcMoneyHistoryInterface) : PresenterHistoryInterface {
    override fun _get_money_buy_history_num_info() {
        doAsync {
            val _Model: ModelHistoryInterface = get_model_history()
            // The mid value comes from the logged-in POPC user; if the app context or the user is
            // missing, either !! throws inside the background block and no view callback runs.
            val _param = mapOf(
                "_interface_name" to "/api/member/consumYearAndSeaonRecord",
                "mid" to (get_app_context()!!.get_user_info_popc()!!.id).toString()
            )
            val _result = _Model._get_history_info(_param, arrayOf())
            uiThread {
                // The two checks exclude each other, so the view gets at most one callback; a
                // non-null result that is not an ObjectModel fails the cast before any callback.
                if (_result == null) _view._get_money_buy_history_num_info(false, null, "服务器返回异常!")
                if (_result != null) {
                    val _value = (_result as ObjectModel).data
                    if (_value == null) _view._get_money_buy_history_num_info(false, null, "Json数据转换错误")
                    if (_value != null) _view._get_money_buy_history_num_info(true, _value as HistoryInfo, "")
                }
            }
        }
    }

    override fun _get_money_buy_history_list_refresh(_page: Int, _yearMonth: String) {
        val _param_page = _page
        doAsync {
            val _Model = get_model_history()
            val _param = mapOf(
                "_interface_name" to "/api/member/consumRecord",
                "mid" to (get_app_context()!!.get_user_info_popc()!!.id).toString(),
                "page_no" to "$_param_page",
                "page_size" to "${HttpRequestInterface.get_POPC_PAGE_SIZE()}",
                "yearMonth" to "$_yearMonth"
            )
            // A flat key, value, key, value array, passed to the model alongside the map as its
            // second argument.
            val _param_http = arrayOf<String>("page", "$_page", "yearMonth", "$_yearMonth")
            val _result = _Model._get_history_list(_param, _param_http)
            uiThread {
                if (_result == null) {
                    // The third argument is a mode flag, 0 here and 2 in the load-more method;
                    // refresh reports the requested page back whether it succeeds or fails.
                    _view._get_money_buy_history_list(false, ArrayList(), 0, "服务器请求数据异常!", _param_page)
                } else {
                    val _list_data = (_result as ListModel).data
                    if (_list_data == null) {
                        _view._get_money_buy_history_list(false, ArrayList(), 0, "Json数据解析错误!", _param_page)
                    } else {
                        // The cast checks only the ArrayList type, not its elements, so a wrong
                        // element type shows up only when an item is read.
                        _view._get_money_buy_history_list(true, _list_data as ArrayList<HistoryInfo>, 0, "请求数据正常!", _param_page)
                    }
                }
            }
        }
    }

    override fun _get_money_buy_history_list_load(_page: Int, _yearMonth: String) {
        // Load more requests the next page: if page 3 is the current one, page_no becomes 4.
        val _param_page = _page + 1
        doAsync {
            val _Model = get_model_history()
            val _param = mapOf(
                "_interface_name" to "/api/member/consumRecord",
                "mid" to (get_app_context()!!.get_user_info_popc()!!.id).toString(),
                "page_no" to "$_param_page",
                "page_size" to "${HttpRequestInterface.get_POPC_PAGE_SIZE()}",
                "yearMonth" to "$_yearMonth"
            )
            val _param_http = arrayOf<String>("page", "$_page", "yearMonth", "$_yearMonth")
            val _result = _Model._get_history_list(_param, _param_http)
            uiThread {
                if (_result == null) {
                    // On failure the unchanged page is reported, so in the example the view is
                    // told 3, not 4.
                    _view._get_money_buy_history_list(false, ArrayList(), 2, "服务器请求数据异常!", _page)
                } else {
                    val _list_data = (_result as ListModel).data
                    if (_list_data == null) {
                        _view._get_money_buy_history_list(false, ArrayList(), 2, "Json数据解析错误!", _page)
                    } else {
                        // The advanced page (4 in the example) is reported only when list data
                        // actually arrived.
                        _view._get_money_buy_history_list(true, _list_data as ArrayList<HistoryInfo>, 2, "请求数据正常!", _param_page)
                    }
                }
            }
        }
    }
}
