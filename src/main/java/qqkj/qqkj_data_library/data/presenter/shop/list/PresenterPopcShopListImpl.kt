/*
 * Fetches shop lists from the server for several screens and hands every outcome to the view
 * through its one callback, _get_shop_list. Each method runs the model request inside doAsync on a
 * background thread, then switches to the main thread with uiThread before calling the view. The
 * callback gets a success flag, a list that is empty on failure, a fixed integer that differs
 * between request kinds, a message, and a page or mode number. A null result and a result whose
 * data is null are reported as two separate failures. Load methods ask for the next page, while
 * refresh methods ask for the page they are given.
 */
package qqkj.qqkj_data_library.data.presenter.shop.list

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import qqkj.qqkj_data_library.base.get_app_context
import qqkj.qqkj_data_library.base.class_.get_model_shop
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_data_library.base.user.get_user_id
import qqkj.qqkj_data_library.data.popc.entity.base.ListModel
import qqkj.qqkj_data_library.data.popc.entity.base.ObjectModel
import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopListInterface

/**
 * No state is kept besides the view, so overlapping calls are not ordered: their callbacks arrive
 * in whatever order the requests finish.
 */
class PresenterPopcShopListImpl(val _view: ViewPopcShopListInterface) : PresenterShopListInterface {
	//获取主页推荐
	override fun _get_main_shop_list() {
		doAsync {
			// The endpoint path is carried in the map under "_interface_name", next to any query
			// fields.
			val result = get_model_shop()._get_shop_list(mapOf("_interface_name" to "/api/store/getMainRecommendStores"), arrayOf())
			uiThread {
				// A null result from the model is reported as a failure with an empty list.
				// Nothing is dereferenced in this case.
				if (result == null) _view._get_shop_list(false, arrayListOf(), 0, "服务器请求数据异常!", 0)
				else {
					val model = result as ListModel
					val shopList = (result as ListModel).data
					// A response was received but its data is null, so this path gets a different
					// failure message from the null-result case.
					if (shopList == null) _view._get_shop_list(false, arrayListOf(), 0, "Json数据解析错误!", 0)
					else _view._get_shop_list(true, shopList as ArrayList<ShopInfo>, 0, "请求数据正常!", 0)
				}
			}
		}
	}
	
	//获取店铺搜索热词
	override fun _get_shop_search_keyword_list() {
		doAsync {
			val result = get_model_shop()._get_shop_list(mapOf("_interface_name" to "/api/store/getHotStores"), arrayOf())
			uiThread {
				// This follows the same flow as the main list, but passes 10000 as the third
				// argument instead of 0.
				if (result == null) _view._get_shop_list(false, arrayListOf(), 10000, "服务器请求数据异常!", 0)
				else {
					val model = result as ListModel
					val shopList = (result as ListModel).data
					if (shopList == null) _view._get_shop_list(false, arrayListOf(), 10000, "Json数据解析错误!", 0)
					else _view._get_shop_list(true, shopList as ArrayList<ShopInfo>, 10000, "请求数据正常!", 0)
				}
			}
		}
	}
	
	//获取店铺搜索结果
	override fun _get_shop_search_list(_search: String?) {
		doAsync {
			var search = ""
			// A null keyword becomes an empty string, so neither the map nor the array holds null
			// and the request is still sent.
			if (_search != null) search = _search
			val result = get_model_shop()._get_shop_list(mapOf("_interface_name" to "/api/store/selectStoreByKeyword", "keyword" to search), arrayOf(search))
			uiThread {
				// The last argument is 1 here, where the non-search methods pass 0 or a page
				// number.
				if (result == null) _view._get_shop_list(false, arrayListOf(), 10001, "服务器请求数据异常!", 1)
				else {
					val model = result as ListModel
					val shopList = (result as ListModel).data
					if (shopList == null) _view._get_shop_list(false, arrayListOf(), 10001, "Json数据解析错误!", 1)
					else _view._get_shop_list(true, shopList as ArrayList<ShopInfo>, 10001, "请求数据正常!", 1)
				}
			}
		}
	}
	
	//获取店铺列表
	override fun _get_shop_select_list_load(_page: Int, _area_id: Int, _category_id: Int, _floor_id: Int, _select_type: Int) {
		// The next page is requested, for example _page = 3 sends page 4.
		var page = _page + 1
		doAsync {
			val result = get_model_shop()._get_shop_list(mapOf("_interface_name" to "/api/store/getStoresByManyCondition", "page" to "$page", "size" to "${HttpRequestInterface._POPC_PAGE_SIZE}", "areaId" to "$_area_id", "categoryId" to "$_category_id", "floorId" to "$_floor_id", "selectType" to "$_select_type"), arrayOf("$_page", "$_area_id", "$_category_id", "$_floor_id", "$_select_type"))
			uiThread {
				// The prefix decrement hands back the page the caller already had, so a failed
				// load from _page = 3 reports 3. This also holds if the page was never fetched.
				if (result == null) _view._get_shop_list(false, arrayListOf(), 2, "服务器请求数据异常!", --page)
				else {
					val model = result as ListModel
					val shopList = (result as ListModel).data
					// Only success reports the advanced page, which is 4 in the example above.
					if (shopList == null) _view._get_shop_list(false, arrayListOf(), 2, "Json数据解析错误!", --page)
					else _view._get_shop_list(true, shopList as ArrayList<ShopInfo>, 2, "请求数据正常!", page)
				}
			}
		}
	}
	
	//获取店铺列表
	override fun _get_shop_select_list_refresh(_page: Int, _area_id: Int, _category_id: Int, _floor_id: Int, _select_type: Int) {
		doAsync {
			// A refresh sends _page unchanged and echoes that same page in all three outcomes.
			val result = get_model_shop()._get_shop_list(mapOf("_interface_name" to "/api/store/getStoresByManyCondition", "page" to "$_page", "size" to "${HttpRequestInterface._POPC_PAGE_SIZE}", "areaId" to "$_area_id", "categoryId" to "$_category_id", "floorId" to "$_floor_id", "selectType" to "$_select_type"), arrayOf("$_page", "$_area_id", "$_category_id", "$_floor_id", "$_select_type"))
			uiThread {
				if (result == null) _view._get_shop_list(false, arrayListOf(), 0, "服务器请求数据异常!", _page)
				else {
					val model = result as ListModel
					val shopList = (result as ListModel).data
					if (shopList == null) _view._get_shop_list(false, arrayListOf(), 0, "Json数据解析错误!", _page)
					else _view._get_shop_list(true, shopList as ArrayList<ShopInfo>, 0, "请求数据正常!", _page)
				}
			}
		}
	}
	
	//获取可预定列表
	override fun _get_shop_reserve_list_load(_page: Int) {
		// This is the same advance-then-restore scheme as the filtered load: _page = 0 requests
		// page 1, reports 1 on success and 0 on failure.
		var page = _page + 1
		doAsync {
			val result = get_model_shop()._get_shop_list(mapOf("_interface_name" to "/api/store/getCanBookStoreList", "page" to "$page", "size" to "${HttpRequestInterface._POPC_PAGE_SIZE}"), arrayOf("$_page"))
			uiThread {
				if (result == null) _view._get_shop_list(false, arrayListOf(), 2, "服务器请求数据异常!", --page)
				else {
					val model = result as ListModel
					val shopList = (result as ListModel).data
					if (shopList == null) _view._get_shop_list(false, arrayListOf(), 2, "Json数据解析错误!", --page)
					else _view._get_shop_list(true, shopList as ArrayList<ShopInfo>, 2, "请求数据正常!", page)
				}
			}
		}
	}
	
	//获取可预定列表
	override fun _get_shop_reserve_list_refresh(_page: Int) {
		doAsync {
			// The refresh variant of the bookable list keeps _page as given for the request and
			// for every callback.
			val result = get_model_shop()._get_shop_list(mapOf("_interface_name" to "/api/store/getCanBookStoreList", "page" to "$_page", "size" to "${HttpRequestInterface._POPC_PAGE_SIZE}"), arrayOf("$_page"))
			uiThread {
				if (result == null) _view._get_shop_list(false, arrayListOf(), 0, "服务器请求数据异常!", _page)
				else {
					val model = result as ListModel
					val shopList = (result as ListModel).data
					if (shopList == null) _view._get_shop_list(false, arrayListOf(), 0, "Json数据解析错误!", _page)
					else _view._get_shop_list(true, shopList as ArrayList<ShopInfo>, 0, "请求数据正常!", _page)
				}
			}
		}
	}
	
	//获取预定历史列表
	override fun _get_shop_reserve_list_history_load(_page: Int, _year: String?) {
		var page = _page + 1
		doAsync {
			// This request uses _get_shop_info, which yields an ObjectModel holding a single
			// ShopInfo. If get_app_context() returns null, string interpolation sends the text
			// "null" as uid. A null _year is sent the same way as yearMonth.
			val result = get_model_shop()._get_shop_info(mapOf("_interface_name" to "/api/store/getBookTableList", "page" to "$page", "size" to "${HttpRequestInterface._POPC_PAGE_SIZE}", "uid" to "${get_app_context()?.get_user_id()}", "yearMonth" to "$_year"), arrayOf("$_page"))
			uiThread {
				if (result == null) _view._get_shop_list(false, arrayListOf(), 2, "服务器请求数据异常!", --page)
				else {
					val model = result as ObjectModel
					val shopInfo = (result as ObjectModel).data
					if (shopInfo == null) _view._get_shop_list(false, arrayListOf(), 2, "Json数据解析错误!", --page)
					else {
						val info = shopInfo as ShopInfo
						// The single ShopInfo is wrapped in a one-element list, so the view
						// receives the same list shape as the other requests.
						_view._get_shop_list(true, arrayListOf<ShopInfo>().apply { add(0, shopInfo) }, 2, "请求数据正常!", page)
					}
				}
			}
		}
	}
	
	//获取预定历史列表
	override fun _get_shop_reserve_list_history_refresh(_page: Int, _year: String?) {
		doAsync {
			// This behaves like the history load but keeps _page as given, matching the other
			// refresh methods.
			val result = get_model_shop()._get_shop_info(mapOf("_interface_name" to "/api/store/getBookTableList", "page" to "$_page", "size" to "${HttpRequestInterface._POPC_PAGE_SIZE}", "uid" to "${get_app_context()?.get_user_id()}", "yearMonth" to "$_year"), arrayOf("$_page"))
			uiThread {
				if (result == null) _view._get_shop_list(false, arrayListOf(), 0, "服务器请求数据异常!", _page)
				else {
					val model = result as ObjectModel
					val shopInfo = (result as ObjectModel).data
					if (shopInfo == null) _view._get_shop_list(false, arrayListOf(), 0, "Json数据解析错误!", _page)
					else {
						val info = shopInfo as ShopInfo
						_view._get_shop_list(true, arrayListOf<ShopInfo>().apply { add(0, shopInfo) }, 0, "请求数据正常!", _page)
					}
				}
			}
		}
	}
	
}
