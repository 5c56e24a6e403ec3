/*
 * Declares the shop requests a presenter serves: search keywords and results, the shop home
 * columns, current and per-year reserve lists, and filtered selection lists. Paged lists come in
 * refresh and load pairs. The selection pair also takes area, category, floor and service type
 * ids.
 */
package qqkj.qqkj_data_library.data.presenter.shop.list

/**
 * 商家数据的一些获取的操作
 * 其中包括分类等内容的请求
 */
interface PresenterShopListInterface {

    fun _get_shop_search_keyword_list()
    fun _get_shop_search_list(_search: String?)

    //获取商家首页的栏目
    fun _get_main_shop_list()

    //获取预定列表的第一页数据
    fun _get_shop_reserve_list_refresh(_page: Int)
    fun _get_shop_reserve_list_load(_page: Int)

    fun _get_shop_reserve_list_history_refresh(_page: Int, _year: String?)
    fun _get_shop_reserve_list_history_load(_page: Int, _year: String?)

    fun _get_shop_select_list_refresh(
        _page: Int,

        _area_id: Int,
        _category_id: Int,
        _floor_id: Int,
        _select_type: Int  //服务类型
    )

    fun _get_shop_select_list_load(
        _page: Int,

        _area_id: Int,
        _category_id: Int,
        _floor_id: Int,
        _select_type: Int  //服务类型
    )

}
