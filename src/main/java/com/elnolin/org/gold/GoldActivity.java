/*
 * Shows a paged list of GoldModel records from the getBonusGoldItem endpoint, limited to one
 * calendar month chosen with a year/month picker. The base list activity calls getParam for each
 * request. startTime and endTime are shared state: getParam sets them on its first call (start of
 * the current month to now), and the picker callback sets them later and reloads with
 * getThreadType(0, false). Each getThreadType call except type 2 also re-fetches the member record
 * and stores it through commomUtil.
 */
package com.elnolin.org.gold;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GoldActivity extends NowBaseListActivity<GoldModel> {
    Button plus_gold;
    UserInfo userInfo;
    /**
     * format gives full timestamps. sdf2 prints the date with a literal 00:00:00, so any time
     * becomes that day's midnight. sdf3 prints year and month plus a trailing space for the
     * header.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM ");
    TimePickerView pvTime;
    TextView point_text, point_date;
    LinearLayout point_layout;
    ImageView point_button;
    Calendar calendar;
    int max = 0;
    int min = 0;
    boolean isfirst = true;
    /**
     * Lower bound of the month picker, parsed with format in getCalendar. date is the moment the
     * activity was created and serves as both the picker's upper bound and the cap for endTime.
     */
    String displaytime = "2017-01-01 00:00:00";
    Date date = new Date();
    String startTime = "";
    String endTime = "";

    @Override
    public String getUrl() {
        return "http://api.example/groupapi/cent/getBonusGoldItem";
    }
    @Override
    public Object[] getParam() {
        // Only the first request computes the default range. Later pages and reloads reuse
        // whatever startTime and endTime hold, including values set by the picker.
        if (isfirst) {
            calendar = Calendar.getInstance();
            // Moving to day 1 and formatting with sdf2 yields the first of the current month at
            // midnight.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            startTime = sdf2.format(calendar.getTime());
            endTime = format.format(date);
            isfirst = false;
        }
        return new Object[]{"cardCode", userInfo.getCardCode(), "type", 3, "startTime", startTime, "endTime", endTime, "pageIndex", page, "pageCount", pageSize};
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_gold_title);
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;
    }

    @Override
    protected Class getObjClz() {
        return GoldModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return true;
    }
    @Override
    protected void initOtherView() {
        titleLayout.setDefault("我的唐道币");
        StatusBarCompat.compatByColorId(this, R.color.title_bg);
        plus_gold = (Button) findViewById(R.id.plus_gold);
        plus_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("功能敬请期待");
            }
        });

        point_layout = (LinearLayout) findViewById(R.id.gold_item);
        point_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });
        point_text = (TextView) findViewById(R.id.gold_text);
        point_date = (TextView) findViewById(R.id.gold_date);
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        point_date.setText(getStartTime2(date));

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // One month after the picked date decides the end. If that lies after the
                // activity's date, endTime is capped at that date, so choosing the current month
                // ends at now. Otherwise, including equality, endTime is the picked date plus one
                // month.
                Date endtime2 = getEndTime2(date);
                if (endtime2.getTime() < GoldActivity.this.date.getTime()) {
                    startTime = getStartTime(date);
                    endTime = getEndTime(date);
                } else if (endtime2.getTime() > GoldActivity.this.date.getTime()) {
                    startTime = getStartTime(date);
                    endTime = format.format(GoldActivity.this.date);
                } else {
                    startTime = getStartTime(date);
                    endTime = getEndTime(date);
                }
                // After a pick the header shows year.month, while initOtherView first sets it with
                // dashes.
                point_date.setText(getStartTime2(date).replace("-", "."));
                // Type 0 reloads the list with the new range and, being not 2, also refreshes the
                // member info.
                getThreadType(0, false);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setDate(calendar)
                .setRangDate(getCalendar(displaytime), calendar)
                .build();
        commomUtil.getMineUserInfo();
    }
    private String getStartTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return sdf2.format(cal.getTime());
    }

    private String getStartTime2(Date date) {
        return sdf3.format(date);
    }

    private String getEndTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, 1);
        String monthAgo = format.format(cal.getTime());
        return monthAgo;
    }

    private Date getEndTime2(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, 1);
        Date monthAgo = cal.getTime();
        return monthAgo;
    }

    /**
     * Returns null if time does not parse with format; displaytime fits that pattern.
     */
    private Calendar getCalendar(String time) {
        Calendar calendar = null;
        try {
            Date date = format.parse(time);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
    @Override
    public void initDefaultData(Intent getIntent) {
        userInfo = commomUtil.getUserInfo();
    }
    @Override
    protected void initTop() {
        super.initTop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }
    public void setData() {
    }
    /**
     * Returns 1 when d1 is later than d2, -1 when earlier and 0 when both hold the same
     * millisecond, printing a message in the first two cases.
     */
    public int compareDate(Date d1, Date d2) {
        int i;
        if (d1.getTime() > d2.getTime()) {
            System.out.println("dt1 在dt2前");
            i = 1;
        } else if (d1.getTime() < d2.getTime()) {
            System.out.println("dt1在dt2后");
            i = -1;
        } else {
            i =0;
        }
        return i;
    }
    @Override
    protected SuperAdapter getListAdapter() {
        return new Goldadapter(baseContext, mData);
    }

    @Override
    public void getThreadType(int type, boolean isLoading) {
        // Requests of type 2 skip the member refresh. All others re-read userInfo and post the
        // lookup before the base class loads the list.
        if (type != 2) {
            getUserInfo();
        }
        super.getThreadType(type, isLoading);
    }

    @Override
    protected void onMyRestart() {
        super.onMyRestart();
        getUserInfo();
    }

    private void getUserInfo() {
        userInfo = commomUtil.getUserInfo();
        login(0,cardCode);
    }

    private void login(int logintype, String account) {
        HttpUtils httpUtils = new HttpUtils();
        // Looks up the member as a list of UserInfo, passing the logintype as pType and the
        // inherited cardCode field as pValue.
        httpUtils = httpUtils.setUrl("http://api.example/groupapi/member/getMemberInfo").setParams("pType", logintype, "pValue", account).setMode(HttpUtils.Mode.List).setClass(UserInfo.class);
        httpUtils.post(new HttpHandler() {

            @Override
            public void dealMessage(@NotNull Message msg) {
                List<UserInfo> infos = (List<UserInfo>) this.getObject(msg);
                // Only a non-empty result replaces userInfo, taking the first entry and saving it
                // through commomUtil. Empty results, no-data and error callbacks leave the
                // previous userInfo unchanged.
                if (infos.size() > 0) {
                    userInfo =  infos.get(0);
                    commomUtil.setUserInfo(userInfo);
                }
            }

            @Override
            public void hasNoData() {

            }

            @Override
            public void hasError() {

            }
        }.setIsShowError(false));
    }
}
