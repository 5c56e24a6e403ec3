/*
 * Requests a store's reservation history for one month off the UI thread and passes the outcome to
 * the view on the UI thread. The store id is read from the logged-in user info through the app
 * context. If the context or user info is null, the text "null" is sent instead. Refresh and load
 * use the same endpoint and result handling. They differ in the page they ask for and the status
 * they report: 0 for refresh, 2 for load. A null result or null data sends failure with an empty
 * list. Otherwise the view gets a one-element list holding the ReserveInfoSh.
 */
package qqkj.qqkj_data_library.data.presenter.shop.reserve

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_reserve
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_data_library.base.user.get_user_info_popc
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel
import qqkj.qqkj_data_library.data.popc.entity.resverve.ReserveInfoSh
import qqkj.qqkj_data_library.data.popc.view.reserve.ViewPopcShopReserveShHistoryInfoInterface

class PresenterPopcShopReserveForShHistoryImpl(val _view: ViewPopcShopReserveShHistoryInfoInterface) :
    PresenterShopReserveForShHistoryInterface {

    /**
     * The query's page is the configured first-page number, not _page. _page only goes into the
     * URL arguments and is passed back to the view unchanged.
     */
    override fun _insert_shop_reserve_sh_list_resher(_page: Int, _time: String) {

        doAsync {

            //直接讲获取到的数据后在界面层进行处理
            val _result = get_model_reserve()._get_reserve_list(
                mapOf(
                    "_interface_name" to "/bookTable/getAllBookTableByStoreId",
                    "storeId" to "" + get_app_context()?.let { it.get_user_info_popc() }?.storeId,
                    "month" to _time,
                    "page" to "" + HttpRequestInterface.get_POPC_SH_PAGE_NO(),
                    "size" to "" + HttpRequestInterface.get_POPC_PAGE_SIZE()
                ),
                arrayOf("" + _page)
            )

            uiThread {
                // A null result means the request failed, so the view gets status 0, an empty list
                // and the caller's _page.
                if (_result == null) {
                    _view._get_shop_reserve_sh_history_list(
                        false,
                        ArrayList(),
                       0,
                        "服务器请求数据异常!",
                        _page
                    )
                } else {

                    // This smart cast lets the lines below read _result as ObjectModel for its
                    // data.
                    _result as ObjectModel

                    val _reserve_info = _result.data
                    if (_reserve_info == null) {

                        _view._get_shop_reserve_sh_history_list(
                            false,
                            ArrayList(),
                      0,
                            "Json数据解析错误!",
                            _page
                        )
                    } else {

                        _reserve_info as ReserveInfoSh

                        // The whole ReserveInfoSh is wrapped as the only element of the list the
                        // view expects. The unchecked cast below then treats this ArrayList<Any>
                        // as ArrayList<ReserveInfoSh>.
                        val _list = ArrayList<Any>()
                        _list.add(0, _reserve_info)

                        _view._get_shop_reserve_sh_history_list(
                            true,
                            _list as ArrayList<ReserveInfoSh>,
                        0,
                            "请求数据正常!",
                            _page
                        )
                    }
                }

            }


        }
    }

    override fun _insert_shop_reserve_sh_list_load(_page: Int, _time: String) {

        //加载下一页
        var _page_param = _page + 1

        doAsync {

            val _result = get_model_reserve()._get_reserve_list(
                mapOf(
                    "_interface_name" to "/bookTable/getAllBookTableByStoreId",
                    "storeId" to "" + get_app_context()?.let { it.get_user_info_popc() }?.storeId,
                    "month" to _time,
                    "page" to "" + _page_param,
                    "size" to "" + HttpRequestInterface.get_POPC_PAGE_SIZE()
                ),
                arrayOf("" + _page_param)
            )

            uiThread {
                if (_result == null) {
                    // For example, after a failed request for page 4 the view is handed 3 with
                    // status 2.
                    _page_param--
                    //如果请求的数据没有返回的话,则将page减一
                    _view._get_shop_reserve_sh_history_list(
                        false,
                        ArrayList(),
                       2,
                        "服务器请求数据异常!",
                        _page_param
                    )
                } else {

                    _result as ObjectModel

                    val _reserve_info = _result.data
                    if (_reserve_info == null) {

                        // The page steps back the same way when the data is null.
                        _page_param--

                        _view._get_shop_reserve_sh_history_list(
                            false,
                            ArrayList(),
                            2,
                            "Json数据解析错误!",
                            _page_param
                        )
                    } else {

                        _reserve_info as ReserveInfoSh

                        val _list = ArrayList<Any>()
                        _list.add(0, _reserve_info)

                        // Success reports the incremented page, for example 4 for _page 3, with
                        // status 2 marking a load.
                        _view._get_shop_reserve_sh_history_list(
                            true,
                            _list as ArrayList<ReserveInfoSh>,
                        2,
                            "请求数据正常!",
                            _page_param
                        )
                    }
                }
            }

        }
    }

}
