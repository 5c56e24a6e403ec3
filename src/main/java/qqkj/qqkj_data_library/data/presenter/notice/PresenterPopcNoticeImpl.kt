/*
 * Runs each notice request on a background thread with Anko's doAsync, using the current user's id
 * from the app context, then reports the outcome to the view on the UI thread. Load and refresh
 * call the same model method and endpoint. Load asks for the page after the one passed in and tags
 * its callback 2, while refresh asks for the given page and tags it 0. Each reply ends in one of
 * three view callbacks: no result, a result without usable data, or success. The view is set at
 * construction and is the only state the presenter keeps.
 */
package qqkj.qqkj_data_library.data.presenter.notice

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_notices
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_data_library.base.user.get_user_info
import qqkj.qqkj_data_library.data.model.lost.ModelNoticesInterface
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.entity.base.ResultModel
import qqkj.qqkj_data_library.data.popc.view.notice.ViewPopcNoticesInterface
import qqkj.qqkj_data_library.data.popc.entity.notice.NoticeInfo

class PresenterPopcNoticeImpl(_view: ViewPopcNoticesInterface): PresenterNoticeInterface {

    /**
     * Receives every callback. It is assigned once in init and never replaced.
     */
    val _view: ViewPopcNoticesInterface
    init {
        this._view = _view
    }

    /**
     * 根据"page"、"size"获取"notice"
     */
    override fun _get_notices_list_load(_page: Int) {
        // Load asks for the following page. For example, _page 3 requests page 4, and any failure
        // steps back to 3 so the view keeps the page it already has.
        var pg: Int = _page + 1
        doAsync {
            val mni: ModelNoticesInterface = get_model_notices()
            // The chain of !! throws on the background thread if the context or the user id is
            // null, so the request and the view callback never happen.
            val result: Any? = mni._get_notices_list(mapOf("_interface_name" to "/notice/getNotices", "uid" to "" + get_app_context()!!.get_user_info()?.id!!, "page" to "" + pg, "size" to "" + HttpRequestInterface.get_POPC_PAGE_SIZE()), arrayOf("page", "" + pg))
            uiThread {
                if (result == null) {
                    pg--
                    _view._get_notices_list(false, arrayListOf(), 2, "服务器请求数据异常!", pg)
                } else {
                    // The cast assumes the model returns a ListModel. Any other non-null type
                    // throws a ClassCastException on the UI thread.
                    if ((result as ListModel).data == null) {
                        pg--
                        _view._get_notices_list(false, arrayListOf(), 2, "Json数据解析错误!", pg)
                    } else {
                        // On success the incremented page is passed back, so the view can record
                        // it as the current page.
                        _view._get_notices_list(true, result!!.data!! as ArrayList<NoticeInfo>, 2, "请求数据正常!", pg)
                    }
                }
            }
        }
    }
    /**
     * 根据"page"、"size"获取"notice"
     */
    override fun _get_notices_list_refresh(_page: Int) {
        doAsync {
            val mni: ModelNoticesInterface = get_model_notices()
            // Refresh requests exactly _page and never adjusts it, whatever the outcome.
            val result: Any? = mni._get_notices_list(mapOf("_interface_name" to "/notice/getNotices", "uid" to "" + get_app_context()!!.get_user_info()?.id!!, "page" to "" + _page, "size" to "" + HttpRequestInterface.get_POPC_PAGE_SIZE()), arrayOf("page", "" + _page))
            uiThread {
                if (result == null) {
                    // Mode 0 marks a refresh, where load reports mode 2.
                    _view._get_notices_list(false, arrayListOf(), 0, "服务器请求数据异常!", _page)
                } else {
                    if ((result as ListModel).data == null) {
                        _view._get_notices_list(false, arrayListOf(), 0, "Json数据解析错误!", _page)
                    } else {
                        _view._get_notices_list(true, result!!.data!! as ArrayList<NoticeInfo>, 0, "请求数据正常!", _page)
                    }
                }
            }
        }
    }

    /**
     * 修改"notice"已读/未读状态
     */
    override fun _set_notices_readnotice(_noticeId: Int) {
        doAsync {
            val mni: ModelNoticesInterface = get_model_notices()
            // Unlike the other entries, noticeId goes into the map as an Int rather than a string.
            val result: Any? = mni._set_notices_readnotice(mapOf("_interface_name" to "/notice/readNotice", "uid" to "" + get_app_context()!!.get_user_info()?.id!!, "noticeId" to _noticeId))
            uiThread {
                if (result == null) {
                    _view._set_notices_readnotice(false, "服务器请求数据异常!")
                } else {
                    // Only resCode 0 counts as read. Any other code falls through to the error
                    // message branch.
                    if ((result as ResultModel).resCode == 0) {// OK成功
                        _view._set_notices_readnotice(true, "已阅读!")
                    } else {
                        // The server's resMsg is shown when present, and the fixed text is used
                        // only when it is null.
                        if (result!!.resMsg != null) {
                            _view._set_notices_readnotice(false, result!!.resMsg!!)
                        } else {
                            _view._set_notices_readnotice(false, "阅读失败!")
                        }
                    }
                }
            }
        }
    }

}
