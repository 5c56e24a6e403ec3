/*
 * Shows an active reservation and counts down until its overdue time, judged by a remote server's
 * clock rather than the device's. getData queries today's bookings. Each record is then checked by
 * getNetTime on its own thread and handed back to compareTime on the UI thread. compareTime either
 * finishes the screen or fills in the views and starts a one-second tick that finishes the screen
 * when recLen reaches zero. The extend button posts a delay request and then queries again. The
 * other button sends a lock command using the bluetooth address of the current reservationsModel.
 */
package com.elnolin.org.park.reservations;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.park.reservations.model.DelayModel;
import com.elnolin.org.park.reservations.model.ReservationsModel;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReservationsCarparkSecondActivity extends BaseActivity implements View.OnClickListener {

    public TextView reservations_second_carplace;
    public TextView reservations_second_mycarplace;
    public TextView reservations_second_carcont;
    public TextView reservations_second_plus;
    public TextView reservations_second_carplace_delete;
    public TextView reservations_second_carplacere_servations;
    ReservationsModel reservationsModel;
    public String carnum;
    public UserInfo userInfo;
    String RestSpace;//剩余车位
    DelayModel delayModel;//延时响应model

    /**
     * Used both for the query dates and for parsing times in compareTime, so beginDate and endDate
     * here include the time of day.
     */
    DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // 倒计时
    public int recLen = 0;
    Handler handler = new Handler();
    /**
     * Each tick lowers recLen and schedules the next tick one second later; at zero the screen
     * finishes instead. For example, recLen 3 is counted down by ticks at 1, 2 and 3 s, and the
     * tick at 4 s finishes the screen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (recLen == 0) {
                handler.removeCallbacks(runnable);
                finish();
            } else {
                recLen--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_reservationssecond);
    }

    @Override
    public void initView() {
        initTitleView(0, null);
        titleLayout.setDefault("预约停车");
        titleLayout.initRightButton1("规则", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        StatusBarCompat.compatByColorId(this, R.color.title_bg);

        reservations_second_carplace = (TextView) findViewById(R.id.reservations_second_carplace);
        reservations_second_mycarplace = (TextView) findViewById(R.id.reservations_second_mycarplace);
        reservations_second_carcont = (TextView) findViewById(R.id.reservations_second_carcont);
        reservations_second_plus = (TextView) findViewById(R.id.reservations_second_plus);
        reservations_second_carplace_delete = (TextView) findViewById(R.id.reservations_second_carplace_delete);
        reservations_second_carplacere_servations = (TextView) findViewById(R.id.reservations_second_carplacere_servations);

        reservations_second_plus.setOnClickListener(this);
        reservations_second_carplace_delete.setOnClickListener(this);
        reservations_second_carplacere_servations.setOnClickListener(this);


    }

    @Override
    public void getData() {
        queryBookHis();
    }

    @Override
    public void initDefaultData(Intent intent) {
        // May be an empty string when the first screen had no free-space count.
        RestSpace = intent.getStringExtra("RestSpace");
        carnum = intent.getStringExtra("CarNum");
        userInfo = commomUtil.getUserInfo();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reservations_second_plus:
                delayTime();

                break;
            case R.id.reservations_second_carplace_delete:

                break;
            case R.id.reservations_second_carplacere_servations:

                controlBlueToothCarLock(1);
                break;
        }
    }

    /**
     * Does nothing until queryBookHis has set reservationsModel, since the bluetooth address comes
     * from it.
     */
    public void controlBlueToothCarLock(int flag) {
        if (reservationsModel == null) {
            return;
        }
        new HttpUtils()
                .setUrl("http://parking.example/groupapi/park/controlBlueToothCarLock")
                .setParams("carNo", carnum, "flag", flag, "bluetoothAddress", reservationsModel.getBluetoothAddress())
                .setMode(HttpUtils.Mode.Flag)
                .post(new HttpHandler() {
                    @Override
                    public void hasError() {

                    }

                    @Override
                    public void hasNoData() {

                    }

                    @Override
                    public void dealMessage(Message msg) {
                        showToast("解锁成功！");
                    }
                });
    }

    /**
     * Does nothing until a reservation is loaded. On success it queries again, so compareTime
     * recomputes the countdown from the overdue time the server now returns.
     */
    public void delayTime() {
        if (reservationsModel == null) {
            return;
        }
        new HttpUtils()
                .setUrl("http://parking.example/groupapi/park/delayReserveLocation")
                .setParams("firstBookId", reservationsModel.getFirstBookId(), "carNumber", reservationsModel.getCarNo(), "cardCode", userInfo.getCardCode())
                .setClass(DelayModel.class)
                .setMode(HttpUtils.Mode.Object)
                .post(new HttpHandler() {
                    @Override
                    public void hasError() {

                    }

                    @Override
                    public void hasNoData() {

                    }

                    @Override
                    public void dealMessage(Message msg) {
                        delayModel = (DelayModel) msg.obj;
                        queryBookHis();

                    }
                });
    }

    public void queryBookHis() {

        Date date = new Date(System.currentTimeMillis());

        String time = fmt.format(date) + "";
        new HttpUtils()
                .setUrl("http://parking.example/groupapi/park/queryBookHis")
                .setParams("memberId", userInfo.getId(), "beginDate", time, "endDate", time, "pageSize", 20, "pageIndex", 1)
                .setMode(HttpUtils.Mode.List)
                .setClass(ReservationsModel.class)
                .post(new HttpHandler() {
                    @Override
                    public void hasError() {

                    }

                    @Override
                    public void hasNoData() {

                    }

                    @Override
                    public void dealMessage(Message msg) {
                        List list = getList(msg);
                        for (int i = 0; i < list.size(); i++) {
                            // The local is final so the worker thread captures this record; the
                            // field still ends up holding the last record in the list.
                            final ReservationsModel model = (ReservationsModel) getList(msg).get(i);
                            reservationsModel = model;
                            // The time lookup opens a network connection, which Android does not
                            // allow on the main thread, so it runs on a separate thread.
                            new Thread(new Runnable() {//开启子线程
                                @Override
                                public void run() {
                                    getNetTime(model);
                                }
                            }).start();//注意 开启线程
                        }


                    }
                });
    }

    public void compareTime(String carplacetime, String urltime) {
        Date strbeginDate = null;
        Date urltime2 = null;
        try {
            strbeginDate = fmt.parse(carplacetime);
            urltime2 = fmt.parse(urltime);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        // Once the server time reaches the overdue time, the tick is cancelled and the screen
        // closes.
        if (urltime2.getTime() - strbeginDate.getTime() >= 0) {//预约保留时间已到
            handler.removeCallbacks(runnable);
            finish();
        } else {
            long disparity = strbeginDate.getTime() - urltime2.getTime();//距保留时间结束的毫秒数
            // Converts milliseconds to whole seconds, rounding toward zero. For example, an
            // overdue time of 12:30:00 against a server time of 12:25:30 gives 270000 ms, so
            // recLen becomes 270.
            recLen = (int) disparity / 1000;

            reservations_second_carplace.setText("" + RestSpace);
            reservations_second_mycarplace.setText("B2层 " + reservationsModel.getParkSpaceNo());
            reservations_second_carcont.setText("预约车位保留时间到:" + reservationsModel.getOverdueTime());
            // Removing the pending tick before posting keeps a single tick chain. Without it, each
            // record or each extension would add another chain that also lowers recLen.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Takes the time from a remote response's Date header; URLConnection.getDate returns 0 when
     * that header is absent. Any exception is only printed, so that record gets no comparison and
     * starts no countdown.
     */
    public void getNetTime(final ReservationsModel model) {//从网站响应头获取当前标准时间
        try {
            URL url = new URL(qqkj.qqkj_data_library.base.network.http.HttpRequestJsonDesKt._backend_url("http://www.baidu.com"));//取得资源对象
            URLConnection uc = url.openConnection();//生成连接对象
            uc.connect();//发出连接
            long ld = uc.getDate();//读取网站日期时间
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ld);
            final String urltime = formatter.format(calendar.getTime());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Several threads may finish in any order, so the record compared last becomes
                    // the one that the buttons use.
                    reservationsModel = model;
                    compareTime(model.getOverdueTime(), urltime);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        // Cancels any pending tick so it cannot call finish after the screen is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
