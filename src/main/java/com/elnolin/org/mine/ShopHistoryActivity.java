/*
 * Shows a paged, pull-to-refresh list of the user's purchase history for one month, with a header
 * that summarises spending totals. initTop inflates the header and binds its views. initOtherView
 * then creates the history presenter, sets the current month as the default filter, builds a month
 * picker and connects refresh and load-more to the presenter. The presenter answers through the
 * two view callbacks at the end: list results go to callHttpBack and update page, while the totals
 * callback fills the header. The shared fields startTime and page carry the chosen month and the
 * paging position between the picker, the listeners and the callbacks.
 */
package com.elnolin.org.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.base.refresh.NewBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.mine.adapter.ShopHistoryAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.popc.entity.history.HistoryInfo;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;
import qqkj.qqkj_data_library.data.popc.view.moneyhisory.ViewPopcMoneyHistoryInterface;
import qqkj.qqkj_data_library.data.presenter.history.PresenterHistoryInterface;
import qqkj.qqkj_data_library.data.presenter.history.PresenterPopcHistoryImpl;

public class ShopHistoryActivity extends NewBaseListActivity<HistoryInfo>
        implements ViewPopcMoneyHistoryInterface {

    @Override
    public boolean getShowTitle() {
        return true;
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;
    }

    /**
     * The pattern yields a four-digit year, a hyphen, a two-digit month and a trailing space. The
     * same formatter builds the month strings sent to the presenter and parses displaytime, so
     * changing it affects both.
     */
    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM ");
    String displaytime = "2017-01 ";
    String startTime = "";
    /**
     * Set to 1 on every refresh or picker choice, then overwritten by the page number the list
     * callback reports. Load-more therefore sends whatever page the presenter last returned.
     */
    private int page = 0;

    TimePickerView pvTime;//时间选择器
    ArrayList<String> _ss = new ArrayList<>();
    Calendar calendar;
    LinearLayout title;
    LinearLayout point_layout;
    TextView point_date, point_num, point_cont;
    ImageView point_button;

    private PresenterHistoryInterface _presenter_history;

    @Override
    protected void initOtherView() {
        // point_date is assigned in initTop, so this method depends on initTop having run before
        // it.
        titleLayout.setDefault("");
        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        StatusBarUtil.darkMode(this);
        _presenter_history = new PresenterPopcHistoryImpl(this);

        calendar = Calendar.getInstance();
        // Pinning the day to the first gives a calendar for the current month. It serves as the
        // default filter, the picker's initial value and the picker's upper range bound.
        calendar.set(Calendar.DATE, 1);
        startTime = sdf3.format(calendar.getTime());
        point_date.setText(getStartTime2(new Date()));

        // Only the year and month columns are enabled. The selectable range runs from the month in
        // displaytime up to the current month.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date mydate, View v) {

                // The header shows the month with dots, while startTime keeps the hyphenated form
                // that the presenter receives, so later refresh and load-more calls reuse the
                // picked month.
                point_date.setText(getStartTime2(mydate).replace("-", "."));
                startTime = getStartTime2(mydate);
                page = 1;
                _presenter_history._get_money_buy_history_list_refresh(page, getStartTime2(mydate));

            }
        })

                .setType(new boolean[]{true, true, false, false, false, false})
                .setDate(calendar)
                .setRangDate(getCalendar(displaytime), calendar)
                .build();

        refreshLayout.setEnableNestedScroll(true);
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                _presenter_history._get_money_buy_history_list_load(page, startTime);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                _presenter_history._get_money_buy_history_list_refresh(page, startTime);
            }
        });

        // Header totals are requested once here and do not depend on the chosen month.
        _presenter_history._get_money_buy_history_num_info();
    }

    private String getStartTime2(Date date) {
        return sdf3.format(date);
    }

    /**
     * Returns null when the text does not match sdf3, after printing the stack trace.
     */
    private Calendar getCalendar(String time) {
        Calendar calendar = null;
        try {
            Date d = sdf3.parse(time);
            calendar = Calendar.getInstance();
            calendar.setTime(d);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }


    UserInfo userInfo;

    @Override
    public void initDefaultData(Intent intent) {
        userInfo = GlobalUserKt._get_user_info_popc(this);
    }

    @Override
    protected void initTop() {
        super.initTop();
        viewStubTop.setLayoutResource(R.layout.activity_shop_history_title);
        title = (LinearLayout) viewStubTop.inflate();
        AutoUtils.auto(title);
        point_layout = (LinearLayout) title.findViewById(R.id.shop_history_item);
        point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.show();
            }
        });
        point_date = (TextView) title.findViewById(R.id.shop_history_date);
        point_num = (TextView) title.findViewById(R.id.shop_history_num);
        point_cont = (TextView) title.findViewById(R.id.shop_history_cont);
    }

    @Override
    protected SuperAdapter getListAdapter() {
        return new ShopHistoryAdapter(baseContext, mData);
    }

    @Override
    protected void onMyRestart() {
        super.onMyRestart();
    }

    @Override
    public void _get_money_buy_history_list(boolean _result, @NotNull ArrayList<HistoryInfo> _list, int _type, @NotNull String _error, int _page) {
        // Storing the page reported back lets the next onLoadMore continue from it.
        page = _page;
        callHttpBack(_list, _type, _result);
    }

    @Override
    public void _get_money_buy_history_num_info(boolean _result, @Nullable HistoryInfo historyInfo, @NotNull String _error) {
        // On failure the header falls back to zero for the yearly spend, the quarterly spend and
        // the total, rather than keeping earlier text.
        if (_result) {
            point_cont.setText("本年度消费" + historyInfo.getYearSum() + "元；本季度消费" + historyInfo.getSeaonSum() + "元");
            point_num.setText(historyInfo.getSum() + "");
        } else {
            point_cont.setText("本年度消费0元；本季度消费0元");
            point_num.setText("0");
        }
    }
}
