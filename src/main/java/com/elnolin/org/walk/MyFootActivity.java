/*
 * Step-history screen that lists per-day step counts for a date range and shows today's and the
 * total step count in a header. The inherited list machinery calls getUrl, getParam and getObjClz
 * to post the query and turn the response into MyFootModel rows, which MyFootAdapter displays.
 * getParam defaults the range to the start of the current month through now. A year-month picker
 * built in initOtherView later overwrites startTime and endTime, and getParam then sends those.
 * Header counts come from separate requests in initTop and setData, and from a WALK_BR broadcast.
 */
package com.elnolin.org.walk;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.mine.mode.PointModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class MyFootActivity extends NowBaseListActivity<MyFootModel> {

    @Override
    public String getUrl() {
        return "http://steps.example/api/stepCount/getStepCountItem";
    }

    @Override
    public Object[] getParam() {
        // isfirst makes the month-start default apply once; after that, the range set by the
        // picker is sent unchanged.
        if (isfirst) {
            calendar = Calendar.getInstance();
            calendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
            // Example: on any day in March, startDate becomes the 1st of March and endDate becomes
            // the moment the activity was created, both formatted as yyyy-MM-dd.
            startTime = format.format(calendar.getTime());
            endTime = format.format(date);
            isfirst = false;
        }
        // Parameters go as alternating name/value pairs, and type is always 0 here.
        return new Object[]{"cardCode", userInfo.getCardCode(), "type", 0, "startDate", startTime, "endDate", endTime};
    }

    @Override
    protected Class getObjClz() {
        return MyFootModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return true;
    }

    @Override
    protected void initOtherView() {
        titleLayout.setDefault("我的足迹");
        StatusBarCompat.compatByColorId(MyFootActivity.this, R.color.title_bg);
        // This local date is captured by the picker listener and marks the latest selectable
        // moment; it is separate from the date field that getParam reads.
        final Date date = new Date();
        calendar2 = Calendar.getInstance();
        calendar2.setTime(date);

        // The header shows the month as yyyy-MM until a pick; after a pick, dashes become dots.
        point_date.setText(getStartTime2(date));

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date mydate, View v) {
                // The picker shows only year and month and ranges from the displaytime calendar up
                // to now. Adding one month to the pick gives the natural end. If that end lies
                // after now, endDate is clamped to today; otherwise it is the same day one month
                // later. For example, a past month gives a start and end one month apart, while
                // the current month ends at today.
                Date endTime2 = getEndTime2(mydate);
                if (endTime2.getTime() < date.getTime()) {
                    startTime = getStartTime(mydate);
                    endTime = getEndTime(mydate);
                }else if(endTime2.getTime() > date.getTime()){
                    startTime = getStartTime(mydate);
                    endTime = format.format(date);
                }else {
                    startTime = getStartTime(mydate);
                    endTime = getEndTime(mydate);
                }
                point_date.setText(getStartTime2(mydate).replace("-","."));
                // Called after the fields change, so the next getParam call sends the new range.
                getThreadType(0,false);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setDate(calendar2)
                .setRangDate(getCalendar(displaytime), calendar2)
                .build();
    }

    @Override
    protected SuperAdapter getListAdapter() {
        return new MyFootAdapter(baseContext, mData);
    }

    @Override
    public void initDefaultData(Intent intent) {
        userInfo = commomUtil.getUserInfo();
    }

    Calendar calendar ;
    Calendar calendar2 ;
    int max = 0;
    int min = 0;
    TextView point_date;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    TimePickerView pvTime;
    UserInfo userInfo;
    PointModel pointModel;

    private String getStartTime(Date date) {
        return format.format(date);
    }

    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd ");
    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM");
    private String getStartTime2(Date date) {
        return sdf3.format(date);
    }

    /**
     * Returns the same day one month on as yyyy-MM-dd. Calendar clamps overflow, so adding a month
     * to the 31st of January gives the last day of February.
     */
    private String getEndTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, 1);//月份加一
        Date d = c.getTime();
        String day = format.format(d);
        return day;
    }
    /**
     * Same arithmetic as getEndTime, but returns the Date so the picker listener can compare
     * instants.
     */
    private Date getEndTime2(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, 1);//月份加一
        Date d = c.getTime();
        return d;
    }

    boolean isfirst = true;
    /**
     * Lower bound of the picker; getCalendar reads only its yyyy-MM-dd prefix.
     */
    String displaytime = "2017-01-01 00:00:00";
    /**
     * Parses with the yyyy-MM-dd format, and parse(String) ignores trailing text, so the time part
     * is dropped. On ParseException the stack trace is printed and null is returned.
     */
    private Calendar getCalendar(String timestr) {
        Date date = null;
        Calendar calendars = null;
        try {
            date = format.parse(timestr);
            calendars = Calendar.getInstance();
            calendars.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendars;
    }

    LinearLayout title;
    ImageView point_button;
    LinearLayout point_layout;
    TextView point_text;
    /**
     * The range that getParam sends; both stay empty until the first getParam call or a pick.
     */
    String startTime = "";
    String endTime = "";
    Date date = new Date();
    TextView count_step;

    @Override
    protected void initTop() {
        super.initTop();
        // Inflates the custom header into the inherited ViewStub. A ViewStub can be inflated only
        // once, so this must run a single time.
        viewStubTop.setLayoutResource(R.layout.activity_myfoot_title);
        title = (LinearLayout) viewStubTop.inflate();
        AutoUtils.auto(title);
        point_layout = (LinearLayout) title.findViewById(R.id.myfoot_item);
        point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pvTime is created in initOtherView and read at click time, so it must exist
                // before the header is tapped.
                pvTime.show();
            }
        });
        point_text = (TextView) title.findViewById(R.id.myfoot_text);
        point_date = (TextView) title.findViewById(R.id.myfoot_date);
        count_step = (TextView) title.findViewById(R.id.count_step);
        //今日走路步数
        commomUtil.getTodayStep(new HttpHandler() {
            @Override
            public void dealMessage(@NotNull Message msg) {
                // The error and empty-data callbacks do nothing, so the previous text stays in
                // place.
                point_text.setText(msg.obj.toString());

            }

            @Override
            public void hasError() {

            }

            @Override
            public void hasNoData() {

            }
        });
        //累计走路步数
        new HttpUtils().setUrl("http://steps.example/api/stepCount/getStepTotalCount")
                .setParams("cardCode", cardCode).setMode(HttpUtils.Mode.Flag).post(new HttpHandler() {
            @Override
            public void dealMessage(@NotNull Message msg) {
                // The total is wrapped as "总计 N 步" (total N steps); setData repeats the same
                // request.
                count_step.setText("总计 " + msg.obj.toString() + " 步");
            }

            @Override
            public void hasError() {

            }

            @Override
            public void hasNoData() {

            }
        });

    }

    @Override
    protected void onMyRestart() {
        super.onMyRestart();
        // Refreshes the header counts when the screen comes back, since the step values may have
        // changed while it was away.
        setData();
    }

    public void setData() {
        // Today's count is read from the app-wide walkStep value rather than requested from the
        // network as in initTop.
        point_text.setText(commomUtil.app.walkStep);
        //累计走路步数
        new HttpUtils().setUrl("http://steps.example/api/stepCount/getStepTotalCount")
                .setParams("cardCode", cardCode).setMode(HttpUtils.Mode.Flag).post(new HttpHandler() {
            @Override
            public void dealMessage(@NotNull Message msg) {
                count_step.setText("总计 " + msg.obj.toString() + " 步");
            }

            @Override
            public void hasError() {

            }

            @Override
            public void hasNoData() {

            }
        });
    }

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        // Live updates: each WALK_BR broadcast replaces today's count with its WALK_STEP extra.
        addReceivers("WALK_BR", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                point_text.setText(intent.getStringExtra("WALK_STEP"));
            }
        });
    }

    /**
     * 比较两个日期的先后
     *
     * @param d1
     * @param d2
     * @return d1 晚于 d2 返回 1，早于返回 -1，相同返回 0
     */
    public int compareDate(Date d1, Date d2) {
        int i = 0;
        if (d1.getTime() > d2.getTime()) {
            System.out.println("dt1 在dt2前");
            i = 1;
        } else if (d1.getTime() < d2.getTime()) {
            System.out.println("dt1在dt2后");
            i = -1;
        } else {
            i = 0;
        }
        return i;
    }

}
