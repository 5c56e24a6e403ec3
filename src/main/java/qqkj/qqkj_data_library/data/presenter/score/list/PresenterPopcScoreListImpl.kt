/*
 * Fetches the logged-in user's paged score records on a background thread and passes each outcome
 * to the view through a single callback, _get_score_list. Two methods query the coupon cents
 * record endpoint filtered by year_month, and two query the selfPoint record endpoint with no
 * month filter. Refresh methods request the given page and report mode 0, while load methods
 * request the next page and report mode 2. Each method then sorts the result into three cases on
 * the UI thread: a null result, a result whose data is null, or a usable list, and each case has
 * its own flag and message.
 */
package qqkj.qqkj_data_library.data.presenter.score.list

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_score
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_data_library.base.user.get_user_info_popc
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.view.score.list.ViewPopcScoreListInterface
import qqkj.qqkj_data_library.data.popc.entity.score.ScoreInfo

// 功能:用户积分列表
class PresenterPopcScoreListImpl(val _view: ViewPopcScoreListInterface) : PresenterScoreListInterface {
    /**刷新积分数据*/

    override fun _get_score_list_refresh(_page: Int, _year_month: String) {
        // Refresh asks for exactly the page it was given and echoes that same page back to the
        // view on every outcome.
        val _param_page = _page
        doAsync {
            // The map carries the endpoint path, the user id, the month filter and the paging
            // values. The id is read with !!, which throws on the worker thread if the app context
            // or user info is missing. The array repeats page and year_month as alternating keys
            // and values.
            val _result = get_model_score()._get_score_list(mapOf(
                    "_interface_name" to "/api/coupon/getCentsRecord",
                    "mid" to "${get_app_context()!!.get_user_info_popc()!!.id}",
                    "year_month" to _year_month,
                    "page" to "$_param_page",
                    "size" to "${HttpRequestInterface._POPC_PAGE_SIZE}"
            ),
                    arrayOf("page", "$_param_page",
                            "year_month", _year_month))
            // The request completes on the worker thread, so the view is touched only inside
            // uiThread.
            uiThread {
                if (_result == null) {
                    _view._get_score_list(false, ArrayList(), 0, "服务器请求数据异常!", _param_page)
                } else {
                    // The result is cast straight to ListModel, so any other result type throws
                    // here instead of reaching the view.
                    val _score_list = (_result as ListModel).data
                    if (_score_list == null) {
                        _view._get_score_list(false, ArrayList(), 0, "Json数据解析错误!", _param_page)
                    } else {
                        _view._get_score_list(true, _score_list as ArrayList<ScoreInfo>, 0, "请求数据正常!", _param_page)
                    }
                }
            }
        }
    }

    /**加载更多数据*/
    override fun _get_score_list_load(_page: Int, _year_month: String) {
        var _param_page = _page
        // Load requests one page past the caller's current page. For example, _page 3 fetches page
        // 4.
        ++_param_page
        doAsync {
            val _result = get_model_score()._get_score_list(mapOf(
                    "_interface_name" to "/api/coupon/getCentsRecord",
                    "mid" to "${get_app_context()!!.get_user_info_popc()!!.id}",
                    "year_month" to _year_month,
                    "page" to "$_param_page",
                    "size" to "${HttpRequestInterface._POPC_PAGE_SIZE}"
            ), arrayOf("page", "$_param_page", "year_month", _year_month))
            uiThread {
                if (_result == null) {
                    // On failure the page is decremented again, so the view receives 3 and its
                    // page counter does not move past a page that never loaded.
                    _view._get_score_list(false, ArrayList(), 2, "服务器请求数据异常!", --_param_page)
                } else {
                    val _score_list = (_result as ListModel).data
                    if (_score_list == null) {
                        _view._get_score_list(false, ArrayList(), 2, "Json数据解析错误!", --_param_page)
                    } else {
                        // On success the incremented page (4 in the example) is reported, so the
                        // view can store it as its new current page.
                        _view._get_score_list(true, _score_list as ArrayList<ScoreInfo>, 2, "请求数据正常!", _param_page)
                    }
                }
            }
        }
    }

    /**刷新 selfPoint 积分记录*/
    override fun _get_help_score_list_refresh(_page: Int) {
        // Same flow as _get_score_list_refresh, but the user id is sent as "uid" and there is no
        // year_month, so the array holds only the page pair.
        val _param_page = _page
        doAsync {
            val _result = get_model_score()._get_score_list(mapOf(
                    "_interface_name" to "/api/selfPoint/getSelfPointRecord",
                    "uid" to "${get_app_context()!!.get_user_info_popc()!!.id}",
                    "page" to "$_param_page",
                    "size" to "${HttpRequestInterface._POPC_PAGE_SIZE}"
            ),
                    arrayOf("page", "$_param_page"))
            uiThread {
                if (_result == null) {
                    _view._get_score_list(false, ArrayList(), 0, "服务器请求数据异常!", _param_page)
                } else {
                    val _score_list = (_result as ListModel).data
                    if (_score_list == null) {
                        _view._get_score_list(false, ArrayList(), 0, "Json数据解析错误!", _param_page)
                    } else {
                        _view._get_score_list(true, _score_list as ArrayList<ScoreInfo>, 0, "请求数据正常!", _param_page)
                    }
                }
            }
        }
    }

    /**加载更多 selfPoint 积分记录*/
    override fun _get_help_score_list_load(_page: Int) {
        var _param_page = _page
        // Same next-page rule as _get_score_list_load: page N is requested as N+1 and reported
        // back as N on failure.
        ++_param_page
        doAsync {
            val _result = get_model_score()._get_score_list(mapOf(
                    "_interface_name" to "/api/selfPoint/getSelfPointRecord",
                    "uid" to "${get_app_context()!!.get_user_info_popc()!!.id}",
                    "page" to "$_param_page",
                    "size" to "${HttpRequestInterface._POPC_PAGE_SIZE}"
            ), arrayOf("page", "$_param_page"))
            uiThread {
                if (_result == null) {
                    // Mode 2 marks this as a load result, unlike the 0 sent by the refresh
                    // methods.
                    _view._get_score_list(false, ArrayList(), 2, "服务器请求数据异常!", --_param_page)
                } else {
                    val _score_list = (_result as ListModel).data
                    if (_score_list == null) {
                        _view._get_score_list(false, ArrayList(), 2, "Json数据解析错误!", --_param_page)
                    } else {
                        _view._get_score_list(true, _score_list as ArrayList<ScoreInfo>, 2, "请求数据正常!", _param_page)
                    }
                }
            }
        }
    }
}
