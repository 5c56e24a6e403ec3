/*
 * Shows a paged list of shops for reservation in a RecyclerView through ReserveShopAdapter, with
 * both pull-to-refresh and load-more. Each gesture asks the shop list presenter for the current
 * page. Its _get_shop_list callback stores the page it reports and hands the list, load type and
 * result to the base class through callHttpBack.
 */
package com.elnolin.org.reserve

import com.elnolin.org.base.refresh.NewBaseListFragment
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopListInterface
import qqkj.qqkj_data_library.data.presenter.shop.list.PresenterPopcShopListImpl
import qqkj.qqkj_data_library.data.presenter.shop.list.PresenterShopListInterface

class ReserveShopFragment : NewBaseListFragment<ShopInfo>(), ViewPopcShopListInterface {
    override fun getShowTitle(): Boolean {
        return false
    }

    override fun getListType(): ListType {
        return ListType.RecylerView
    }

    internal var _presenter_shop_list: PresenterShopListInterface? = null

    /**
     * The listener reads _presenter_shop_list when it fires, not when it is set, so the presenter
     * can be assigned after setListViewBoth.
     */
    override fun initOtherView() {
        refreshLayout.setEnableNestedScroll(true)
        setListViewBoth(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                (_presenter_shop_list ?: throw NullPointerException())._get_shop_reserve_list_load(page)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                (_presenter_shop_list ?: throw NullPointerException())._get_shop_reserve_list_refresh(page)
            }

        })
        _presenter_shop_list = PresenterPopcShopListImpl(this)
    }

    override fun getListAdapter(): SuperAdapter<*> {
        return ReserveShopAdapter(baseContext, mData)
    }

    /**
     * The page from the presenter overwrites the local page, so the next refresh or load-more
     * sends whatever page the presenter last reported.
     */
    override fun _get_shop_list(_result: Boolean, _list: java.util.ArrayList<ShopInfo>, _type: Int, _error: String, _page: Int) {
        page = _page
        callHttpBack(_list, _type, _result)
    }
}
