/*
 * Shows a paged, pull-to-refresh list of ScoreInfo records under a title bar. initOtherView
 * creates the presenter and connects the refresh and load-more gestures to its list requests, each
 * passing the current page. The presenter answers through _get_score_list, which stores the page
 * it reports and passes the list, request type and result flag to callHttpBack. The page field
 * carries state from each response to the next request, so initOtherView must run before any
 * gesture fires.
 */
package com.elnolin.org.scan.score

import android.widget.LinearLayout
import android.widget.TextView

import com.elnolin.org.R
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.refresh.NewBaseListActivity
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zhy.autolayout.utils.AutoUtils

import qqkj.qqkj_data_library.data.popc.entity.score.ScoreInfo
import qqkj.qqkj_data_library.data.popc.view.score.list.ViewPopcScoreListInterface
import qqkj.qqkj_data_library.data.presenter.score.list.PresenterPopcScoreListImpl
import qqkj.qqkj_data_library.data.presenter.score.list.PresenterScoreListInterface

class MyScoreHistory : NewBaseListActivity<ScoreInfo>(), ViewPopcScoreListInterface {
    /**
     * Created in initOtherView. Both gesture handlers dereference it with !!, so a gesture before
     * that call would throw.
     */
    private var _presenter_score_list: PresenterScoreListInterface? = null
    /**
     * Starts at 1 and is overwritten by each page number the presenter reports. Refresh and
     * load-more both send whatever value it holds at that moment.
     */
    internal var page:Int=1

    override fun initOtherView() {

        StatusBarUtil.setPaddingSmart(baseContext,titleLayout)
        StatusBarUtil.darkMode(this)
        titleLayout!!.setDefault("")
        _presenter_score_list = PresenterPopcScoreListImpl(this)
        refreshLayout.setEnableNestedScroll(true)
        // One listener serves both gestures. Each handler only forwards the stored page, and the
        // result comes back through _get_score_list.
        setListViewBoth(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                _presenter_score_list!!._get_help_score_list_load(page)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                _presenter_score_list!!._get_help_score_list_refresh(page)
            }

        })
    }

    override fun getListAdapter(): SuperAdapter<*>? {
        return MyScoreAdapter(baseContext, mData)
    }

    override fun getShowTitle(): Boolean {
        return true
    }

    override fun getListType(): ListType {
        return ListType.RecylerView
    }


    //****************************************************************
    //显示标题栏
    //****************************************************************
    private var title_text: TextView? = null
    private lateinit var linearLayout: LinearLayout

    override fun initTop() {
        super.initTop()
        //初化view
        viewStubTop.layoutResource = R.layout.activity_title_text
        // inflate swaps the stub for activity_title_text. A ViewStub can be inflated only once, so
        // calling initTop a second time would fail here.
        linearLayout = viewStubTop.inflate() as LinearLayout
        AutoUtils.auto(linearLayout)
        // Looked up on the activity after inflation. The !! on the next line throws if the
        // inflated layout has no activity_title_texts view.
        val titleTexts = findViewById(R.id.activity_title_texts) as TextView?
        titleTexts!!.text = "自助记录"


    }

    /**
     * The page is saved before callHttpBack, so the next refresh or load-more requests the page
     * that this response reported.
     */
    override fun _get_score_list(_result: Boolean, _list: ArrayList<ScoreInfo>, _type: Int, _error: String,_page:Int) {
        page=_page
        callHttpBack(_list,_type,_result)
    }

}
