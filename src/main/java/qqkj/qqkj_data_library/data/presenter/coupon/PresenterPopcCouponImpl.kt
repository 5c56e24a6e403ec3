/*
 * Fetches coupon lists and buys coupons through the coupon model, and reports each outcome to the
 * view. Each method builds a parameter map whose "_interface_name" entry names the endpoint. It
 * runs the model call off the main thread, using Anko doAsync or ThreadPoolUtil for the top-coupon
 * list, then switches to the UI thread to report. List results are unwrapped from ListModel and
 * passed to _get_coupon_list with a success flag, a mode code (2 for load-more, 0 otherwise), a
 * message and a page number. Apart from the view reference nothing is stored, so one call's result
 * never depends on an earlier call.
 */
package qqkj.qqkj_data_library.data.presenter.coupon

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.class_.get_model_coupon
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_data_library.base.user.get_user_id
import qqkj.qqkj_data_library.base.user.get_user_info
import qqkj.qqkj_data_library.base.user.get_user_phone
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.entity.base.ResultModel
import qqkj.qqkj_data_library.data.popc.view.coupon.ViewPopcCouponInterface
import qqkj.qqkj_library.threadpool.ThreadPoolUtil
import qqkj.qqkj_data_library.data.popc.entity.coupon.CouponInfo

/**
 * Holds only the view it reports to; every result callback runs on the UI thread, so the view can
 * touch widgets directly.
 */
class PresenterPopcCouponImpl(val _view: ViewPopcCouponInterface) : PresenterCouponInterface {

    /**
     * Load-more for the public coupon list: asks for the page after _page and reports mode 2 so
     * the view can append rather than replace.
     */
    override fun _get_coupon_list_load(_page: Int, _type: String?) {
        // Declared var because the failure branches decrement it. For example, _page = 3 requests
        // page 4; a failure reports 3 and a success reports 4, so the view's page counter only
        // advances when data arrived.
        var page = _page + 1
        doAsync {
            val _model_coupon = get_model_coupon()
            // The map carries the request fields and the array is a second argument made from the
            // same type and page values. A null _type makes the !! throw a NullPointerException
            // inside the background block, before any view callback.
            val result = _model_coupon._get_coupon_list(mapOf(
                    "_interface_name" to "/api/coupon/getCouponList",
                    "page" to "$page",
                    "size" to "${HttpRequestInterface.POPC_PAGE_SIZE}",
                    "type" to _type!!
            )
                    , arrayOf("$_type", "$page"))
            uiThread {
                // A null result is treated as a failed request, and an empty list is still handed
                // over so the view receives a non-null collection.
                if (null == result) {
                    _view._get_coupon_list(false, ArrayList(), 2, "服务器请求数据异常!", --page)
                } else {
                    // The cast assumes the model returns a ListModel for list calls; any other
                    // type throws ClassCastException on the UI thread.
                    val coupon_list = (result as ListModel).data
                    if (null == coupon_list) {
                        _view._get_coupon_list(false, ArrayList(), 2, "Json数据解析错误!", --page)
                    } else {
                        // The data list is cast unchecked to ArrayList<CouponInfo>, so a list of
                        // another element type only fails later, when an element is read.
                        _view._get_coupon_list(true, coupon_list as ArrayList<CouponInfo>, 2, "请求数据正常!", page)
                    }
                }
            }
        }
    }

    /**
     * Refresh variant: requests exactly _page and reports mode 0, echoing _page back unchanged on
     * success and failure alike, since there is no page advance to undo.
     */
    override fun _get_coupon_list_refresh(_page: Int, _type: String?) {
        doAsync {
            val _model_coupon = get_model_coupon()
            val result = _model_coupon._get_coupon_list(mapOf(
                    "_interface_name" to "/api/coupon/getCouponList",
                    "page" to "$_page",
                    "size" to "${HttpRequestInterface.POPC_PAGE_SIZE}",
                    "type" to _type!!
            )
                    , arrayOf("$_type", "$_page"))
            uiThread {
                if (null == result) {
                    _view._get_coupon_list(false, ArrayList(), 0, "服务器请求数据异常!", _page)
                } else {
                    val coupon_list = (result as ListModel).data
                    if (null == coupon_list) {
                        _view._get_coupon_list(false, ArrayList(), 0, "Json数据解析错误!", _page)
                    } else {
                        _view._get_coupon_list(true, coupon_list as ArrayList<CouponInfo>, 0, "请求数据正常!", _page)
                    }
                }
            }
        }
    }

    /**
     * Load-more for the signed-in user's own coupons, filtered by type and state. It follows the
     * same page-advance and decrement rule as the public load.
     */
    override fun _get_my_coupon_list_load(_page: Int, _type: String?, _state: String?) {
        var page = _page + 1
        doAsync {
            val _model_coupon = get_model_coupon()
            // mId comes from the app context's user id. A missing context or id throws at the !!
            // before the request is made, so the view receives no callback.
            val result = _model_coupon._get_coupon_list(mapOf(
                    "_interface_name" to "/api/coupon/getMyCouponList",
                    "page" to "$page",
                    "size" to "${HttpRequestInterface.POPC_PAGE_SIZE}",
                    "type" to _type!!,
                    "state" to _state!!,
                    "mId" to get_app_context()?.get_user_id()!!
            )
                    , arrayOf("$_page", "$_type", "$_state", "$_page"))
            uiThread {
                if (null == result) {
                    _view._get_coupon_list(false, ArrayList(), 2, "服务器请求数据异常!", --page)
                } else {
                    val coupon_list = (result as ListModel).data
                    if (null == coupon_list) {
                        _view._get_coupon_list(false, ArrayList(), 2, "Json数据解析错误!", --page)
                    } else {
                        _view._get_coupon_list(true, coupon_list as ArrayList<CouponInfo>, 2, "请求数据正常!", page)
                    }
                }
            }
        }
    }

    /**
     * Refresh of the user's own coupons: same parameters as the load variant but with the page
     * used as given and mode 0.
     */
    override fun _get_my_coupon_list_refresh(_page: Int, _type: String?, _state: String?) {
        doAsync {
            val _model_coupon = get_model_coupon()
            val result = _model_coupon._get_coupon_list(mapOf(
                    "_interface_name" to "/api/coupon/getMyCouponList",
                    "page" to "$_page",
                    "size" to "${HttpRequestInterface.POPC_PAGE_SIZE}",
                    "type" to _type!!,
                    "state" to _state!!,
                    "mId" to get_app_context()?.get_user_id()!!
            )
                    , arrayOf("$_page", "$_type", "$_state", "$_page"))
            uiThread {
                if (null == result) {
                    _view._get_coupon_list(false, ArrayList(), 0, "服务器请求数据异常!", _page)
                } else {
                    val coupon_list = (result as ListModel).data
                    if (null == coupon_list) {
                        _view._get_coupon_list(false, ArrayList(), 0, "Json数据解析错误!", _page)
                    } else {
                        _view._get_coupon_list(true, coupon_list as ArrayList<CouponInfo>, 0, "请求数据正常!", _page)
                    }
                }
            }
        }
    }

    /**
     * Loads the top coupons with no paging parameters. It runs on ThreadPoolUtil instead of
     * doAsync and reports page 0 with mode 0 in every branch.
     */
    override fun _get_main_coupon_list() {
        ThreadPoolUtil.execute {
            val _model_coupon = get_model_coupon()
            val result = _model_coupon._get_coupon_list(mapOf(
                    "_interface_name" to "/api/coupon/getTopCoupon"
            )
                    , arrayOf())
            // Posting goes through the app context; if get_app_context() returns null the safe
            // call skips the block and the view is never notified.
            get_app_context()?.runOnUiThread {
                if (null == result) {
                    _view._get_coupon_list(false, ArrayList(), 0, "服务器请求数据异常!", 0)
                } else {
                    val coupon_list = (result as ListModel).data
                    if (null == coupon_list) {
                        _view._get_coupon_list(false, ArrayList(), 0, "Json数据解析错误!", 0)
                    } else {
                        _view._get_coupon_list(true, coupon_list as ArrayList<CouponInfo>, 0, "请求数据正常!", 0)
                    }
                }
            }
        }
    }

    /**
     * Buys a coupon with points: sends coupon id, member id, point amount and phone, then reports
     * through _insert_coupon_info instead of the list callback.
     */
    override fun _insert_coupon_by_score(_coupon_id: Int, _score: Int) {
        doAsync {
            val _model_coupon = get_model_coupon()
            val result = _model_coupon._insert_coupon_info(mapOf(
                    "_interface_name" to "/api/coupon/addUserCouponCode",
                    "couponId" to "$_coupon_id",
                    "memberId" to get_app_context()?.get_user_id()!!,
                    "equalCents" to "$_score",
                    "phone" to get_app_context()?.get_user_phone()!!
            ))
            uiThread {
                if (null == result) {
                    _view._insert_coupon_info(false, "服务器请求数据异常!")
                } else {
                    // resCode 0 is the only success value; every other code, including unknown
                    // ones, falls to the error branch.
                    when ((result as ResultModel).resCode) {
                        0 -> {      //  0 -> 成功
                            _view._insert_coupon_info(true, "购买成功!")
                        }
                        else -> {   //  其他 -> 错误
                            // Prefers the server's own message and uses a fixed failure text only
                            // when resMsg is null.
                            if (null != result.resMsg) _view._insert_coupon_info(false, result.resMsg!!)
                            else _view._insert_coupon_info(false, "购买失败!")
                        }
                    }

                }
            }
        }
    }

    /**
     * Refresh of coupons belonging to the user's store, filtered by status. storeId is read from
     * the stored user info and formatted into a string, so a null user info throws at the !!.
     */
    override fun _get_sh_coupon_list_refresh(_page: Int, _state: String?) {
        doAsync {
            val _model_coupon = get_model_coupon()
            val result = _model_coupon._get_coupon_list(mapOf(
                    "_interface_name" to "/coupon/getByStoreIdAndStatus",
                    "page" to "$_page",
                    "size" to "${HttpRequestInterface.POPC_PAGE_SIZE}",
                    "status" to _state!!,
                    "storeId" to "${get_app_context()?.get_user_info()!!.storeId}"
            )
                    , arrayOf("$_page", "$_state", "$_page"))
            uiThread {
                if (null == result) {
                    _view._get_coupon_list(false, ArrayList(), 0, "服务器请求数据异常!", _page)
                } else {
                    val coupon_list = (result as ListModel).data
                    if (null == coupon_list) {
                        _view._get_coupon_list(false, ArrayList(), 0, "Json数据解析错误!", _page)
                    } else {
                        _view._get_coupon_list(true, coupon_list as ArrayList<CouponInfo>, 0, "请求数据正常!", _page)
                    }
                }
            }
        }
    }

    /**
     * Load-more for store coupons: requests _page + 1 and reports mode 2.
     */
    override fun _get_sh_coupon_list_load(_page: Int, _state: String?) {
        var page = _page + 1
        doAsync {
            val _model_coupon = get_model_coupon()
            val result = _model_coupon._get_coupon_list(mapOf(
                    "_interface_name" to "/coupon/getByStoreIdAndStatus",
                    "page" to "$page",
                    "size" to "${HttpRequestInterface.POPC_PAGE_SIZE}",
                    "status" to _state!!,
                    "storeId" to "${get_app_context()?.get_user_info()!!.storeId}"
            )
                    , arrayOf("$_page", "$_state", "$_page"))
            uiThread {
                if (null == result) {
                    _view._get_coupon_list(false, ArrayList(), 2, "服务器请求数据异常!", --page)
                } else {
                    val coupon_list = (result as ListModel).data
                    if (null == coupon_list) {
                        _view._get_coupon_list(false, ArrayList(), 2, "Json数据解析错误!", --page)
                    } else {
                        // On success the advanced page is reported, so the next load call should
                        // pass this value back as _page.
                        _view._get_coupon_list(true, coupon_list as ArrayList<CouponInfo>, 2, "请求数据正常!", page)
                    }
                }
            }
        }
    }
}
