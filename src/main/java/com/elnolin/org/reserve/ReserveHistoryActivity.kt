/*
 * Lists reservation history for one chosen month, using the shared paged-list base activity. A
 * presenter fetches pages for startTime, starting from page 1 on refresh and using the current
 * page on load-more. Results come back through _get_shop_list, which passes the first result's
 * bookTableList to callHttpBack and fills the header counters. A year-and-month TimePickerView
 * opened from the header row changes the month, resets the page and refreshes. initTop inflates
 * the header, and initOtherView creates the presenter, calendar and picker.
 */
package com.elnolin.org.reserve

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.TimePickerView
import com.elnolin.org.R
import com.elnolin.org.base.circle.util.StatusBarCompat
import com.elnolin.org.base.circle.util.StatusBarUtil
import com.elnolin.org.base.circle.view.textview.NumTextView2
import com.elnolin.org.base.refresh.NewBaseListActivity
import com.elnolin.org.base.refresh.superadapter.SuperAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.zhy.autolayout.utils.AutoUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import qqkj.qqkj_data_library.data.popc.entity.shop.ShopInfo
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo
import qqkj.qqkj_data_library.data.popc.view.shop.ViewPopcShopListInterface
import qqkj.qqkj_data_library.data.presenter.shop.list.PresenterPopcShopListImpl
import qqkj.qqkj_data_library.data.presenter.shop.list.PresenterShopListInterface

class ReserveHistoryActivity : NewBaseListActivity<ShopInfo>(), ViewPopcShopListInterface {

    override fun getShowTitle(): Boolean {
        return true
    }

    override fun getListType(): NewBaseListActivity.ListType {
        return NewBaseListActivity.ListType.RecylerView
    }

    /**
     * This stays null until initOtherView, and every call site checks it before use.
     */
    private var _presenter_shoplist: PresenterShopListInterface? = null
    internal var calendar: Calendar? = null
    internal var pvTime: TimePickerView? = null
    internal var title: LinearLayout? = null
    internal var userInfo: UserInfo? = null
    /**
     * The pattern ends in a space; it is used for display, for requests and for parsing in
     * getCalendar, so any string parsed with it must have the same trailing space.
     */
    internal var sdf3 = SimpleDateFormat("yyyy-MM ")
    /**
     * Earliest month the picker allows; getCalendar parses it with sdf3, which is why it carries
     * the trailing space too.
     */
    internal var displaytime = "2017-01 "
    /**
     * Month sent with every request; it starts as the current month and is replaced on each picker
     * selection.
     */
    internal var startTime = ""
    /**
     * Page number sent to the presenter; it is reset to 1 on refresh or a new month and otherwise
     * updated from the _page value in each successful response.
     */
    private var page = 1

    override fun initOtherView() {
        titleLayout.setDefault("")
        StatusBarCompat.compatByColorId(this, R.color.title_bg)
        StatusBarUtil.darkMode(this)

        _presenter_shoplist = PresenterPopcShopListImpl(this)
        calendar = Calendar.getInstance()
        // The calendar is moved to day 1 of the current month; it serves as both the picker's
        // initial date and the upper end of its range.
        calendar!!.set(Calendar.DATE, 1)
        startTime = sdf3.format(calendar!!.time)
        // The first header date keeps the hyphen, while dates chosen later in the picker are shown
        // with dots instead.
        findViewById<TextView>(R.id.reserve_date)!!.text = getStartTime2(Date())
        // Only the year and month wheels are enabled (the first two flags), and the range runs
        // from displaytime to the current month; if displaytime fails to parse, getCalendar passes
        // null as the start.
        pvTime = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { mydate, _ ->
            findViewById<TextView>(R.id.reserve_date)!!.text = getStartTime2(mydate).replace("-", ".")
            startTime = getStartTime2(mydate)
            page = 1
            if (_presenter_shoplist != null) {
                _presenter_shoplist!!._get_shop_reserve_list_history_refresh(page,
                        getStartTime2(mydate))
            }
        }).setType(booleanArrayOf(true, true, false, false, false, false))
                .setDate(calendar)// 如果不设置的话，默认是系统时间
                .setRangDate(getCalendar(displaytime), calendar) // 起始终止年月日设定
                .build()

        refreshLayout.setEnableNestedScroll(true)
        this.setListViewBoth(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                if (_presenter_shoplist != null) {
                    // Load-more keeps the current month and sends the page last set by
                    // _get_shop_list.
                    _presenter_shoplist!!._get_shop_reserve_list_history_load(page, startTime)
                }
            }

            // Refresh starts again from the first page; load-more sends the current page, which
            // _get_shop_list sets from the _page value in the response.
            override fun onRefresh(refreshlayout: RefreshLayout) {
                page = 1
                if (_presenter_shoplist != null) {
                    _presenter_shoplist!!._get_shop_reserve_list_history_refresh(page, startTime)
                }
            }
        })
    }

    /**
     * The adapter is bound to the base class's mData list.
     */
    override fun getListAdapter(): SuperAdapter<*> {
        return ReserveHistoryAdapter(baseContext, mData)
    }

    override fun initTop() {
        super.initTop()
        viewStubTop.setLayoutResource((R.layout.activity_reserve_history_title))
        // A ViewStub can be inflated only once, and a second inflate throws, so initTop must run
        // only once per activity.
        title = viewStubTop!!.inflate() as LinearLayout
        AutoUtils.auto(title!!)
        // The click handler dereferences pvTime, so initOtherView must have created it before the
        // row is tapped.
        findViewById<LinearLayout>(R.id.reserve_item).setOnClickListener {
            pvTime!!.show()
        }
    }

    private fun getStartTime2(date: Date): String {
        return sdf3.format(date)
    }


    /**
     * Returns null when str does not match sdf3's pattern, including its trailing space.
     */
    private fun getCalendar(str: String): Calendar? {
        val date: Date

        var calendar: Calendar? = null
        try {
            date = sdf3.parse(str)
            calendar = Calendar.getInstance()
            calendar!!.time = date
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return calendar

    }

    /**
     * Only the first element of _list is read, so a successful result must contain at least one
     * ShopInfo; _type is passed through to callHttpBack unchanged.
     */
    override fun _get_shop_list(_result: Boolean, _list: ArrayList<ShopInfo>, _type: Int, _error: String, _page: Int) {
        if (_result) {
            page = _page
            callHttpBack(_list[0].bookTableList, _type, _result)

            // The counters live in the inflated header, so each view is looked up and null-checked
            // before it is written.
            if (findViewById<NumTextView2>(R.id.reserve_history_num) != null) {
                findViewById<NumTextView2>(R.id.reserve_history_num).text = "" + _list[0].sumCount
            }
            if (findViewById<TextView>(R.id.reserve_history_cont) != null) {
                findViewById<TextView>(R.id.reserve_history_cont).text = "本季度记录" + _list[0].seaonCount + "条；本月记录" + _list[0].monthCount + "条"
            }
        } else {
            // On failure the list gets null, and both counters are reset to zero rather than
            // keeping the previous month's values.
            callHttpBack(null, _type, _result)
            if (findViewById<NumTextView2>(R.id.reserve_history_num) != null) {
                findViewById<NumTextView2>(R.id.reserve_history_num).text = "0"
            }
            if (findViewById<TextView>(R.id.reserve_history_cont) != null) {
                findViewById<TextView>(R.id.reserve_history_cont).text = "本季度记录0条；本月记录0条"
            }
        }
    }
}
