/*
 * Loads event lists in the background and reports each outcome to the view through its single
 * `_get_event_list` callback. That callback receives a success flag, the list, a mode code (0 for
 * refresh or the main list, 2 for load-more), a message and a page number. Every method builds a
 * request map holding an API path and query values, then calls `get_model_event()._get_event_list`
 * off the UI thread and switches back to the UI thread to report. A null result gives the
 * server-error message, a `ListModel` with null data gives the JSON-parse-error message, and
 * anything else is passed on as an `ArrayList<EventInfo>`.
 */
package qqkj.qqkj_data_library.data.presenter.event

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_event
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_data_library.base.user.get_user_phone
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.view.event.ViewPopcEventInterface
import qqkj.qqkj_library.threadpool.ThreadPoolUtil
import qqkj.qqkj_data_library.data.popc.entity.event.EventInfo

/**
 * 赛事Presenter实现类
 * @property _view 赛事View
 */
class PresenterPopcEventImpl(val _view: ViewPopcEventInterface) : PresenterEventInterface {

    /**
     * Refresh requests exactly `_page` and reports mode 0 with that same `_page` in all three
     * outcomes, so the view can replace its list from that page.
     */
    override fun _get_event_list_refresh(_page: Int) {

        doAsync {
            val _data = get_model_event()._get_event_list(
                _map = mapOf("_interface_name" to "/api/activity/getActivityList",
                        "page" to _page.toString(),
                        "size" to HttpRequestInterface.get_POPC_PAGE_SIZE().toString()),
                _array = arrayOf("$_page"))

            uiThread {
                if (_data == null) {
                    _view._get_event_list(false,
                            ArrayList(),
                            0,
                            "服务器请求数据异常!",
                            _page)
                } else {
                    // The cast assumes any non-null model result is a `ListModel`; any other type
                    // throws `ClassCastException` inside the `uiThread` block, and no callback
                    // reaches the view.
                    val _event_list = (_data as ListModel).data
                    if (_event_list == null) {
                        _view._get_event_list(false,
                                ArrayList(),
                                0,
                                "Json数据解析错误!",
                                _page)
                    } else {
                        // An empty but non-null list still counts as success, so the view gets
                        // `true` with zero items rather than an error.
                        _view._get_event_list(true,
                                _event_list as ArrayList<EventInfo>,
                                0,
                                "请求数据正常!",
                                _page)
                    }
                }
            }
        }
    }

    override fun _get_event_list_load(_page: Int) {

        // Load-more asks for the page after the caller's current one, so `_page` 3 requests page
        // 4. It is a `var` so the failure branches can step it back.
        var param_page = _page + 1

        doAsync {
            val _data = get_model_event()._get_event_list(
                    _map = mapOf("_interface_name" to "/api/activity/getActivityList",
                            "page" to param_page.toString(),
                            "size" to HttpRequestInterface.get_POPC_PAGE_SIZE().toString()),
                    _array = arrayOf("$_page"))

            uiThread {
                // On failure `--param_page` turns 4 back into 3, so the view is told the last page
                // that actually loaded and its page counter does not advance.
                if (_data == null) {
                    _view._get_event_list(false,
                            ArrayList(),
                            2,
                            "服务器请求数据异常!",
                            --param_page)
                } else {
                    val _event_list = (_data as ListModel).data
                    if (_event_list == null) {
                        _view._get_event_list(false,
                                ArrayList(),
                                2,
                                "Json数据解析错误!",
                                --param_page)
                    } else {
                        // On success the advanced page (4 in the example) is reported, which the
                        // view can keep as its new current page.
                        _view._get_event_list(true,
                                _event_list as ArrayList<EventInfo>,
                                2,
                                "请求数据正常!",
                                param_page)
                    }
                }
            }
        }
    }

    /**
     * This variant runs on `ThreadPoolUtil` instead of `doAsync` and posts back through the app
     * context. If `get_app_context()` is null at that point, the safe call skips the block and the
     * view gets no callback.
     */
    override fun _get_my_event_list_refresh(_page: Int, _type: String) {

        ThreadPoolUtil.execute(Runnable {

            val mpei = get_model_event()
            // `!!` throws on the worker thread when the context or the stored phone is null. The
            // request is then never sent and the view is never called back.
            val phone = get_app_context()?.get_user_phone()!!
            // The member's list is filtered by phone and `_type`, with `paginationType` fixed at
            // "0". `_array` lists the type first, then the page.
            val _data = mpei._get_event_list(mapOf("_interface_name" to "/api/activity/getActivityByMemberId",
                "phone" to phone,
                "page" to "$_page",
                "size" to HttpRequestInterface.get_POPC_PAGE_SIZE().toString(),
                "type" to _type,
                "paginationType" to "0"),
                _array = arrayOf(_type, "$_page"))

            get_app_context()?.runOnUiThread {
                if (_data == null) {
                    _view._get_event_list(false,
                            ArrayList(),
                            0,
                            "服务器请求数据异常!",
                            _page)
                } else {
                    val _event_list = (_data as ListModel).data
                    if (_event_list == null) {
                        _view._get_event_list(false,
                                ArrayList(),
                                0,
                                "Json数据解析错误!",
                                _page)
                    } else {
                        _view._get_event_list(true,
                                _event_list as ArrayList<EventInfo>,
                                0,
                                "请求数据正常!",
                                _page)
                    }
                }
            }
        })
    }

    override fun _get_my_event_list_load(_page: Int, _type: String) {
        // Follows the same page rule as `_get_event_list_load`: `_page` 1 requests page 2, failure
        // reports 1 and success reports 2, all with mode 2.
        var param_page = _page + 1

        doAsync {
            val mpei = get_model_event()
            // As in the refresh variant, a null context or phone throws here, before any request
            // or callback.
            val phone = get_app_context()?.get_user_phone()!!
            val _data = mpei._get_event_list(mapOf("_interface_name" to "/api/activity/getActivityByMemberId",
                "phone" to phone,
                "page" to "$param_page",
                "size" to HttpRequestInterface.get_POPC_PAGE_SIZE().toString(),
                "type" to _type,
                "paginationType" to "0"),
                _array = arrayOf(_type, "$_page"))

            uiThread {
                if (_data == null) {
                    _view._get_event_list(false,
                            ArrayList(),
                            2,
                            "服务器请求数据异常!",
                            --param_page)
                } else {
                    val _event_list = (_data as ListModel).data
                    if (_event_list == null) {
                        _view._get_event_list(false,
                                ArrayList(),
                                2,
                                "Json数据解析错误!",
                                --param_page)
                    } else {
                        _view._get_event_list(true,
                                _event_list as ArrayList<EventInfo>,
                                2,
                                "请求数据正常!",
                                param_page)
                    }
                }
            }
        }
    }

    /**
     * The hot-event list has no paging, so every outcome is reported with mode 0 and page 0.
     */
    override fun _get_main_event_list() {

        doAsync {
            // An empty _array array is passed because this request has no page or type
            // parameters.
            val _data = get_model_event()._get_event_list(
                    _map = mapOf("_interface_name" to "/api/activity/getHotActivity"),
                    _array = arrayOf())

            uiThread {
                if (_data == null) {
                    _view._get_event_list(false,
                            ArrayList(),
                            0,
                            "服务器请求数据异常!",
                            0)
                } else {
                    val _event_list = (_data as ListModel).data
                    if (_event_list == null) {
                        _view._get_event_list(false,
                                ArrayList(),
                                0,
                                "Json数据解析错误!",
                                0)
                    } else {
                        _view._get_event_list(true,
                                _event_list as ArrayList<EventInfo>,
                                0,
                                "请求数据正常!",
                                0)
                    }
                }
            }
        }
    }
}
