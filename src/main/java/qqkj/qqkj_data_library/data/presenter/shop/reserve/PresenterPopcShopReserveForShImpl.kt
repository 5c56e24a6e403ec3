/*
 * Fetches and updates a shop's table bookings for the logged-in user's store, always on an Anko
 * background thread, then hands the outcome to the view on the UI thread. Each method builds a
 * parameter map whose "_interface_name" picks the endpoint and passes it to the shop model's
 * _get_shop_list. Every outcome goes through one pattern: a null result, a ListModel with null
 * data, or a successful list cast to ArrayList<ShopInfoSh>, each with its own message. The refresh
 * and status calls echo the caller's page with 0, while load asks for the next page and reports it
 * with 2.
 */
package qqkj.qqkj_data_library.data.presenter.shop.reserve

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_shop
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_data_library.base.user.get_user_info_popc
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.view.reserve.ViewPopcShopReserveShInfoInterface
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfoSh

/**
 * Keeps no state besides the view, so each call is an independent request and replies arrive in
 * whatever order the requests finish.
 */
class PresenterPopcShopReserveForShImpl(val _view: ViewPopcShopReserveShInfoInterface) : PresenterShopReserveForShInterface {
    /**
     * _page is not sent to the server; it is only passed back to the view in every callback.
     */
    override fun _insert_shop_reserve_sh_agree_or_disagree(_page: Int, _status: Int) {
        doAsync {
            // Any null in the !! chain (context, user info, id or storeId) throws inside doAsync,
            // so uiThread is never reached and the view gets no callback.
            val result = get_model_shop()._get_shop_list(
                    mapOf(
                            Pair("_interface_name", "/bookTable/updateBookTable"),
                            Pair("uid", get_app_context()!!.get_user_info_popc()!!.id!!),
                            Pair("storeId", get_app_context()!!.get_user_info_popc()!!.storeId!!),
                            Pair("status", "$_status")
                    ), arrayOf())

            uiThread {
                // A null result is reported as failure with an empty list and the server-error
                // message.
                if (result == null) {
                    _view._get_shop_reserve_sh_agree_disagree(false, ArrayList(), 0, "服务器请求数据异常!", _page)
                } else {
                    // The result is cast to ListModel without a check; a ListModel whose data is
                    // null is reported with the parse-error message instead.
                    val _reserve_sh_list = (result as ListModel).data
                    if (_reserve_sh_list == null) {
                        _view._get_shop_reserve_sh_agree_disagree(false, ArrayList(), 0, "Json数据解析错误!", _page)
                    } else {
                        _view._get_shop_reserve_sh_agree_disagree(true, _reserve_sh_list as ArrayList<ShopInfoSh>, 0, "请求数据正常!", _page)
                    }
                }
            }
        }
    }

    /**
     * Sends the caller's page unchanged together with the configured page size, and the view gets
     * that same page number back.
     */
    override fun _insert_shop_reserve_sh_list_refresh(_page: Int) {
        doAsync {
            val result = get_model_shop()._get_shop_list(
                    mapOf(
                            Pair("_interface_name", "/bookTable/getNoOpBookTables"),
                            Pair("storeId", get_app_context()!!.get_user_info_popc()!!.storeId!!),
                            Pair("page", "$_page"),
                            Pair("size", "${HttpRequestInterface.get_POPC_PAGE_SIZE()}")
                    ), arrayOf("page", "$_page"))


            uiThread {
                if (result == null) {
                    _view._get_shop_reserve_sh_list(false, ArrayList(), 0, "服务器请求数据异常!", _page)
                } else {
                    val _reserve_sh_list = (result as ListModel).data
                    if (_reserve_sh_list == null) {
                        _view._get_shop_reserve_sh_list(false, ArrayList(), 0, "Json数据解析错误!", _page)
                    } else {
                        _view._get_shop_reserve_sh_list(true, _reserve_sh_list as ArrayList<ShopInfoSh>, 0, "请求数据正常!", _page)
                    }
                }
            }
        }
    }

    override fun _insert_shop_reserve_sh_list_load(_page: Int) {
        // the view receives the next page number
        val _param_page = _page + 1
        doAsync {
            // Loading with _page = 2 fetches page 3 and tells the view 3.
            val result = get_model_shop()._get_shop_list(
                    mapOf(
                            Pair("_interface_name", "/bookTable/getNoOpBookTables"),
                            Pair("storeId", get_app_context()!!.get_user_info_popc()!!.storeId!!),
                            Pair("page", "$_param_page"),
                            Pair("size", "${HttpRequestInterface.get_POPC_PAGE_SIZE()}")
                    ), arrayOf("page", "$_param_page"))

            uiThread {
                if (result == null) {
                    // All three outcomes report _param_page, so even a failed load tells the view
                    // the page it tried, not the last page that loaded.
                    _view._get_shop_reserve_sh_list(false, ArrayList(), 2, "服务器请求数据异常!", _param_page)
                } else {
                    val _reserve_sh_list = (result as ListModel).data
                    if (_reserve_sh_list == null) {
                        _view._get_shop_reserve_sh_list(false, ArrayList(), 2, "Json数据解析错误!", _param_page)
                    } else {
                        _view._get_shop_reserve_sh_list(true, _reserve_sh_list as ArrayList<ShopInfoSh>, 2, "请求数据正常!", _param_page)
                    }
                }
            }
        }
    }
}
