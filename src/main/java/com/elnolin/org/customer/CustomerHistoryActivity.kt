/*
 * Lists past feedback entries in a RecyclerView with pull-to-refresh and load-more, built on
 * NewBaseListActivity. initOtherView creates the presenter and registers one listener. A refresh
 * asks for HttpRequestInterface._POPC_PAGE_NO, and a load-more asks for the stored page. Results
 * come back in _get_customer_list, which saves the returned page and passes the list, type and
 * result flag to callHttpBack, which fills mData for CustomerHistoryAdapter. initTop inflates a
 * text title into the top stub.
 */
package com.elnolin.org.customer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.elnolin.org.R
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.refresh.NewBaseListActivity
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zhy.autolayout.utils.AutoUtils

import java.util.ArrayList

import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_data_library.data.popc.entity.customer.CustomerInfo
import qqkj.qqkj_data_library.data.popc.view.customer.ViewPopcCustomerInterface
import qqkj.qqkj_data_library.data.presenter.customer.PresenterCustomerInterface
import qqkj.qqkj_data_library.data.presenter.customer.PresenterPopcCustomerImpl

class CustomerHistoryActivity: NewBaseListActivity<CustomerInfo>(), ViewPopcCustomerInterface {
    private var _presenter_customer: PresenterCustomerInterface? = null
    private var linearLayout: LinearLayout? = null
    override fun getShowTitle(): Boolean {
        return true
    }

    override fun getListType(): ListType {
        return ListType.RecylerView
    }

    override fun initOtherView() {
        titleLayout.setDefault("")
        StatusBarUtil.darkMode(this)
        _presenter_customer = PresenterPopcCustomerImpl(this)
        setListViewBoth(object: OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if(_presenter_customer!=null){
                    // page holds whatever the last list callback reported, starting at 1. The
                    // presenter, not this class, decides what page that value means.
                    _presenter_customer!!._get_customer_list_load(page)
                }
            }
        
            override fun onRefresh(refreshlayout: RefreshLayout) {
                if(_presenter_customer!=null){
                    _presenter_customer!!._get_customer_list_refresh(HttpRequestInterface._POPC_PAGE_NO)
                }
            }
        })
    }

    override fun initTop() {
        super.initTop()
        viewStubTop.setLayoutResource(R.layout.activity_title_text)
        val view: View? = viewStubTop.inflate()
        // The cast requires the root of activity_title_text to be a LinearLayout. A null or
        // different root throws at this line.
        linearLayout = view as LinearLayout

        AutoUtils.auto(linearLayout)
        val activity_title_texts: TextView? = findViewById(R.id.activity_title_texts)
        if(activity_title_texts!=null)
            activity_title_texts.text = "反馈记录"

    }
    /**
     * This is the page passed to the next load-more. Each list callback overwrites it.
     */
    private var page: Int = 1
    override fun getListAdapter(): SuperAdapter<*> {
        // The adapter is given mData itself, so the rows follow whatever callHttpBack puts into
        // that list.
        return CustomerHistoryAdapter(this,mData)
    }

    override fun _get_customer_info(_result: Boolean, customerModel: CustomerInfo?, _error: String) {

    }

    override fun _get_customer_list(_result: Boolean, _list: ArrayList<CustomerInfo>, _type: Int, _error: String, _page: Int) {
        // The page is saved before callHttpBack, so the next load-more already uses the value from
        // this response.
        page=_page
        callHttpBack(_list,_type,_result)
    }

    override fun _get_upload_info(_result: Boolean, _error: String) {

    }
}
