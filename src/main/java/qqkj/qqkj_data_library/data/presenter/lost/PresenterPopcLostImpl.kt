/*
 * Each lost-item request calls the lost model on an Anko background thread, then reports the
 * outcome to the view on the UI thread. Submitting an item reports one of three messages: a
 * network error when the model returns null, success when resCode is 0, and failure for any other
 * code. Both list methods report the page and a mode flag to the view. Refresh uses flag 0 and the
 * page it was given. Load-more uses flag 2 and requests the next page.
 */
package qqkj.qqkj_data_library.data.presenter.lost

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_lost
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_data_library.base.user.get_user_phone
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.entity.base.ResultModel
import qqkj.qqkj_data_library.data.popc.entity.lost.LostInfo
import qqkj.qqkj_data_library.data.popc.view.lost.ViewPopcLostInterface

/**
 * @description - 交互实现类
 */
class PresenterPopcLostImpl constructor(val _view: ViewPopcLostInterface) : PresenterLostInterface {

    // Method：添加遗失信息
    override fun _insert_lost_info(_info: LostInfo) {
        doAsync {
            val mli = get_model_lost()
            // The phone number goes in through a string template, so it is always sent as a
            // string.
            val _result = mli._insert_lost_info(mapOf(
                "_interface_name" to "/api/lost/releaseLost",
                "phone" to "${get_app_context()?.get_user_phone()}",
                "lostGoods" to _info
            ))

            // The view is only touched inside uiThread, after the blocking model call has
            // finished.
            uiThread {
                // 网络出现错误
                if (_result == null) {
                    _view._insert_lost_info(false, "请检查您的网络连接")
                }
                // A non-null result is cast to ResultModel, so any other type makes this throw on
                // the UI thread.
                if (_result != null) {
                    // 正确添加遗失物品信息
                    if ((_result as ResultModel).resCode == 0) {
                        _view._insert_lost_info(true, "添加遗失物品信息成功!")
                    }
                    // 数据错误导致添加信息失败
                    else {
                        _view._insert_lost_info(false, "添加遗失物品信息失败!")
                    }
                }
            }
        }
    }

    // Method: 获取遗失物品列表
    override fun _get_lost_list_refresh(_page: Int) {
        // The page is captured before the async block so the view gets the same number that was
        // requested.
        val _param_page = _page
        doAsync {
            val mli = get_model_lost()
            // The !! on the context and the phone throws on the worker thread if either is null.
            val _result = mli._get_lost_list(
                mapOf("_interface_name" to "/api/lost/lostList",
                    "phone" to (get_app_context()!!.get_user_phone()!!),
                    "page" to "$_page",
                    "size" to "${HttpRequestInterface.POPC_PAGE_SIZE}"), arrayOf("page", "$_page"))
            uiThread {
                // 请求返回值为 null (连接服务器是哪错误)
                if (_result == null) {
                   // Flag 0 marks a refresh, whether it succeeds, gets a null response, or fails
                   // to parse.
                   _view._get_lost_list(false, ArrayList(), 0, "服务器请求数据异常!", _param_page)
                }
                // 返回值不为 null
                else {

                    // 请求数据不为空, 返回数据至 UI 层
                    (_result as ListModel).data?.let { _view._get_lost_list(true, it as ArrayList<LostInfo>, 0, "请求数据正常!", _param_page) }
                        ?: _view._get_lost_list(false, ArrayList(), 0, "Json数据解析错误!", _param_page)

                }
            }
        }
    }

    override fun _get_lost_list_load(_page: Int) {
        // Load-more asks for the following page. For example, a _page of 3 sends page 4.
        val _param_page = _page + 1
        doAsync {
            val mli = get_model_lost()
            // 执行网络数据请求
            val _result= mli._get_lost_list(
                mapOf("_interface_name" to "/api/lost/lostList",
                    "phone" to (get_app_context()!!.get_user_phone()!!),
                    "page" to "$_param_page",
                    "size" to "${HttpRequestInterface.POPC_PAGE_SIZE}"), arrayOf("page", "$_param_page"))
            uiThread {
                // 请求返回值为 null (连接服务器是哪错误)
                if (_result == null) {
                    // Both failure paths report the unchanged _page (3 in the example), and only
                    // success reports the new page, 4.
                    _view._get_lost_list(false, ArrayList(), 2, "服务器请求数据异常!", _page)
                }
                // 返回值不为 null
                else {

                    // 请求数据不为空, 返回数据至 UI 层
                    (_result as ListModel).data?.let { _view._get_lost_list(true, it as ArrayList<LostInfo>, 2, "请求数据正常!", _param_page) }
                            ?: _view._get_lost_list(false, ArrayList(), 2, "Json数据解析错误!", _page)

                }
            }
        }
    }
}
