/*
 * Lists the user's point records one month at a time under a header that shows the point balance,
 * the points already used and the selected month. initDefaultData loads the user record that
 * initTop reads to fill the header. initOtherView then builds the month picker, the presenter and
 * the refresh listeners, and writes to point_date, which initTop looks up. Picking a month,
 * pulling to refresh and loading more all call the presenter with page and startTime. Results come
 * back through _get_score_list, which stores the page and passes the list to callHttpBack.
 */
package com.elnolin.org.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.util.StatusBarUtil;
import com.elnolin.org.base.refresh.NewBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.mine.adapter.PointAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.popc.entity.score.ScoreInfo;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;
import qqkj.qqkj_data_library.data.popc.view.score.list.ViewPopcScoreListInterface;
import qqkj.qqkj_data_library.data.presenter.score.list.PresenterPopcScoreListImpl;
import qqkj.qqkj_data_library.data.presenter.score.list.PresenterScoreListInterface;

public class MinePointActivity extends NewBaseListActivity<ScoreInfo> implements ViewPopcScoreListInterface {

    /**
     * 积分点击
     */
    ImageView point_button;

    /**
     * 已使用积分
     */
    TextView point_cont;

    /**
     * 积分日期
     */
    TextView point_date;

    /**
     * 积分数量
     */
    TextView point_num;

    /**
     * 数据
     */
    UserInfo userInfo;

    /**
     * title视图
     */
    LinearLayout title;

    /**
     * 所有月份的bg
     */
    LinearLayout point_layout;

    /**
     * Every month string here goes through this pattern, including its trailing space: formatting
     * gives year, dash, two-digit month and a space, and displaytime carries the same trailing
     * space so getCalendar can parse it with this format.
     */
    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM ");

    /**
     * 有效开始时间
     **/
    Calendar calendar;
    boolean isfirst = true;
    /**
     * Earliest month the picker offers; getCalendar parses it into the picker's lower bound.
     */
    String displaytime = "2017-01 ";
    TimePickerView pvTime;
    String startTime = "";
    /**
     * Page sent with the next request: set back to 1 on refresh or on a new month, and replaced by
     * the page the presenter reports in _get_score_list.
     */
    private int page = 1;

    private PresenterScoreListInterface _presenter_score;

    @Override
    public boolean getShowTitle() {
        return true;
    }

    @Override
    public NewBaseListActivity.ListType getListType() {
        return ListType.RecylerView;
    }

    @Override
    protected void initOtherView() {
        titleLayout.setDefault("");
        // 全透明（非沉浸）状态栏, 有助于显示背景图（缺点：不能英文反色）
        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        // 让状态栏字体反色（黑色）
        StatusBarUtil.darkMode(this);
        // calendar is pinned to the first day of the current month and serves as both the picker's
        // initial date and its upper bound, so no later month can be chosen; startTime starts as
        // that month.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startTime = sdf3.format(calendar.getTime());
        // Initial header text keeps the dashes, while a month chosen in the picker is shown with
        // dots.
        point_date.setText(getStartTime2(new Date()));
        // The picker shows year and month only, between displaytime and the current month; each
        // pick restarts the list from page 1 for that month.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date mydate, View v) {
                startTime = getStartTime2(mydate);
                //request
                page = 1;
                _presenter_score._get_score_list_refresh(page, startTime);
                // Dashes become dots for display only, so a formatted "yyyy-MM " is shown as
                // "yyyy.MM ", while startTime keeps the dashed form for requests.
                point_date.setText(getStartTime2(mydate).replace("-", "."));
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setDate(calendar)//如果不设置的话，默认是系统时间
                .setRangDate(getCalendar(displaytime), calendar)//起始终止年月日设定
                .build();
        // Created after the picker, but the picker callback and the refresh listeners only reach
        // _presenter_score when the user acts, by which time it is set.
        _presenter_score = new PresenterPopcScoreListImpl(this);
        refreshLayout.setEnableNestedScroll(true);
        setListViewBoth(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                // Load-more sends the page last reported by _get_score_list; refresh restarts from
                // page 1.
                _presenter_score._get_score_list_load(page, startTime);
            }


            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                page = 1;
                _presenter_score._get_score_list_refresh(page, startTime);
            }
        });
    }

    //转换date格式
    private String getStartTime2(Date date) {
        return sdf3.format(date);
    }

    //转换string格式
    private Calendar getCalendar(String string) {
        // Returns null if the string does not match sdf3, and that null goes straight into the
        // picker's range.
        Calendar calendar1 = null;
        Date date1 = null;
        try {
            date1 = sdf3.parse(string);
            calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar1;
    }

    @Override
    public void initDefaultData(Intent intent) {
        userInfo = GlobalUserKt._get_user_info_popc(this);
    }

    @Override
    protected void initTop() {
        super.initTop();
        //加载顶部布局
        viewStubTop.setLayoutResource(R.layout.activity_point_title);
        title = (LinearLayout) viewStubTop.inflate();
        AutoUtils.auto(title);
        point_layout = title.findViewById(R.id.point_item);
        // Tapping the month row opens the picker built in initOtherView.
        point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.show();
            }
        });
        point_date = title.findViewById(R.id.point_date);
        point_num = title.findViewById(R.id.point_num);
        point_cont = title.findViewById(R.id.point_cont);
        // Used points fall back to 0 when the value is empty; the expiring count is always shown
        // as 0.
        if (CcStringUtil.checkNotEmpty( userInfo.getUsedPoints())) {
            point_cont.setText("已使用" + userInfo.getUsedPoints() + "积分,0积分即将过期");
        } else {
            point_cont.setText("已使用0积分,0积分即将过期");
        }
        point_num.setText(userInfo.getCmpoint() + "");
    }

    /**
     * 比较两个时间
     *
     * @param DATE1 当前时间
     * @param DATE2 接口返回时间
     * @return 比较之后
     */
    public int compareDate(Date DATE1, Date DATE2) {
        // Returns 1 when DATE1's millisecond time is larger, -1 when it is smaller and 0 when they
        // are equal, the same sign convention as Date.compareTo; the printed lines are console
        // output only.
        int isend = 0;
        if (DATE1.getTime() > DATE2.getTime()) {
            System.out.println("dt1 在dt2前");
            isend = 1;
        } else if (DATE1.getTime() < DATE2.getTime()) {
            System.out.println("dt1在dt2后");
            isend = -1;
        } else {
            isend = 0;
        }
        return isend;
    }

    @Override
    protected SuperAdapter getListAdapter() {
        // The adapter renders mData from the base list activity.
        return new PointAdapter(baseContext, mData);
    }

    @Override
    protected void onMyRestart() {
        super.onMyRestart();
    }

    @Override
    public void _get_score_list(boolean _result, @NotNull ArrayList<ScoreInfo> _list, int _type, @NotNull String _error, int _page) {
        // The page is stored before callHttpBack so the next load-more sends the page the
        // presenter reported; _type is handed on unchanged.
        page = _page;
        callHttpBack(_list, _type, _result);
    }
}
