/*
 * Shows a paged list of lost-item entries with pull-to-refresh and load-more, fetched through a
 * presenter that reports back into _get_lost_list. Refresh asks for
 * HttpRequestInterface._POPC_PAGE_NO, while load-more asks for the stored page. Each callback
 * overwrites that page with the next page the presenter reports, then passes the list to
 * callHttpBack. A button opens LostPostActivity. A receiver on "rehresh_lostActivity" issues the
 * same refresh request, so the posting screen can reload this list after a successful insert.
 */
package com.elnolin.org.lost

import android.content.Context
import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elnolin.org.R
import com.elnolin.org.base.circle.app.CcBroadcastReceiver
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.refresh.NewBaseListActivity
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.ArrayList
import qqkj.qqkj_data_library.base.network.http.HttpRequestInterface
import qqkj.qqkj_data_library.data.popc.entity.lost.LostInfo
import qqkj.qqkj_data_library.data.popc.view.lost.ViewPopcLostInterface
import qqkj.qqkj_data_library.data.presenter.lost.PresenterLostInterface
import qqkj.qqkj_data_library.data.presenter.lost.PresenterPopcLostImpl

/**
 * 失物列表界面,支持下拉刷新和加载更多
 */
class LostActivity : NewBaseListActivity<LostInfo>(), ViewPopcLostInterface {

    /**
     * 标题控件
     */
    internal var title: LinearLayout? = null
    internal var title_text: TextView? = null
    internal var activity_lost_button: ImageView? = null
    /**
     * 加载更多时使用的页码,由列表回调更新
     */
    private var page = 1
    /**
     * 一个动作处理类
     */
    private var _presenter_lost: PresenterLostInterface? = null

    override fun setRootView() {
        setContentView(R.layout.activity_lost)
    }

    override fun getShowImageNone(): Boolean {
        return true
    }

    override fun getListType(): ListType {
        return ListType.RecylerView
    }

    override fun getShowTitle(): Boolean {
        return true
    }

    override fun initOtherView() {
        StatusBarUtil.setPaddingSmart(baseContext, titleLayout)
        StatusBarUtil.darkMode(this)
        titleLayout.setDefault("")
        // Listeners and the receiver call the presenter with ?., so any call before this
        // assignment does nothing.
        _presenter_lost = PresenterPopcLostImpl(this)
        setListViewBoth(object : OnRefreshLoadMoreListener {
            //加载更多的功能
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Before the first callback page is 1; afterwards it is whatever the presenter
                // last reported.
                _presenter_lost?._get_lost_list_load(page)
            }

            //下啦刷新的功能
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Refresh always restarts from the fixed first-page constant; the following
                // callback resets page from there.
                _presenter_lost?._get_lost_list_refresh(HttpRequestInterface._POPC_PAGE_NO)
            }
        })

        activity_lost_button = findViewById<ImageView>(R.id.activity_lost_button)
        activity_lost_button!!.setOnClickListener(object : View.OnClickListener {
            //这里的按钮是跳转到LostPostActivity界面上去的
            override fun onClick(view: View?) {
                startActivity(Intent(this@LostActivity, LostPostActivity::class.java))
            }
        })
    }

    override fun getListAdapter(): SuperAdapter<*> {
        // The adapter is built over the base class's mData list, so it shows whatever that list
        // holds.
        return LostAdapter(baseContext, mData)
    }

    /**
     * 回调的数据
     * @param _result 结果
     * @param _list 返回的list
     * @param _type 类型
     * @param _error 错误信息
     * @param _page 下次加载的页码
     */
    override fun _get_lost_list(_result: Boolean, _list: ArrayList<LostInfo>, _type: Int, _error: String, _page: Int) {
        // For example, if the presenter answers a load of page 2 with _page = 3, the next
        // onLoadMore requests page 3.
        page = _page
        // _type is passed through unchanged, and _error is not used here.
        callHttpBack(_list, _type, _result)
    }

    /**
     * Left empty because this screen never inserts entries.
     */
    override fun _insert_lost_info(_result: Boolean, _error: String) {
    }

    override fun registerReceivers() {
        super.registerReceivers()
        // The action string must match exactly the one LostPostActivity broadcasts after a
        // successful insert.
        addReceivers("rehresh_lostActivity", object : CcBroadcastReceiver() {
            override fun onReceived(context: Context, intent: Intent, msg: Message) {
                //走Receiver模式,下拉刷新进来
                _presenter_lost?._get_lost_list_refresh(HttpRequestInterface._POPC_PAGE_NO)
            }
        })
    }
}
