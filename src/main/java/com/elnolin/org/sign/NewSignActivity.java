/*
 * Shows the signed-in user's sign-in calendar for the current month and lets them sign in for
 * today. The presenter is created with this activity as its view, so its requests come back
 * through _get_sign_info and _do_sign. A sign-info result goes to refresh, which fills the count
 * label, passes the signed day numbers to the calendar and styles the sign button. A successful
 * sign-in triggers a fresh sign-info request, so the screen changes only once the server's records
 * do.
 */
package com.elnolin.org.sign;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.listener.CcOnClickListener;
import com.elnolin.org.sign.view.SignCalendarView;

import java.util.Calendar;

import org.jetbrains.annotations.Nullable;

import qqkj.qqkj_data_library.base.user.GlobalUserKt;
import qqkj.qqkj_data_library.data.popc.entity.sign.SignModel;
import qqkj.qqkj_data_library.data.popc.entity.user.UserInfo;
import qqkj.qqkj_data_library.data.popc.view.sign.ViewPopcSignInterface;
import qqkj.qqkj_data_library.data.presenter.sign.PresenterPopcSignImpl;
import qqkj.qqkj_data_library.data.presenter.sign.PresenterSignInterface;

public class NewSignActivity extends BaseActivity implements ViewPopcSignInterface {
    Button newsign_button;
    private SignCalendarView calendarView;
    TextView new_sign_month;
    TextView newsign_sumCount;
    ImageView newsing_image;
    ImageView newsign_back;
    private LayoutInflater mInflater;
    private LinearLayout mGallery;

    /**
     * Loading dialog created in initView and dismissed after each sign-info response, whether it
     * succeeded or failed.
     */
    public Dialog signdialog;
    private PresenterSignInterface presenterPopcSign;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_newsign_main);
        // The presenter must exist before getData or the sign button's click handler uses it.
        this.presenterPopcSign = new PresenterPopcSignImpl(this);

    }


    @Override
    public void initView() {
        newsign_button = findViewById(R.id.newsign_button);
        calendarView = (SignCalendarView) findViewById(R.id.calendarView);

        new_sign_month = findViewById(R.id.new_sign_month);
        newsign_sumCount = findViewById(R.id.newsign_sumCount);
        newsing_image = findViewById(R.id.newsign_image);
        newsign_back = findViewById(R.id.newsign_back);
        newsign_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Clears the touch listener the calendar sets on itself, so touches fall back to the
        // view's default handling.
        calendarView.setOnTouchListener(null);

        newsign_button.setOnClickListener(new CcOnClickListener() {
            @Override
            public void onclick(View view) {
                  // The outcome arrives through the _do_sign callback below, not as a return
                  // value.
                  presenterPopcSign._do_sign();
            }
        });
        this.mInflater = LayoutInflater.from(this);
        // Kept in a field so that the sign-info callbacks can dismiss it.
        signdialog = commomUtil.showLoadDialog(signdialog);
    }




    @Override
    public void getData() {
        presenterPopcSign._get_sign_info();

    }

    @Override
    public void initDefaultData(Intent intent) {
        this.userInfo = GlobalUserKt._get_user_info_popc(this);
    }

    /**
     * 日历图标的绘制
     */
    UserInfo userInfo;
    /**
     * Also dismisses the loading dialog, so it closes on this path even without the callback's own
     * dismiss.
     */
    public void refresh( SignModel signModels) {

        // The total shown is the number of records, so five signed days display as 5.
        newsign_sumCount.setText(""+signModels.records.length);
        calendarView.getSignData(signModels.records);

        if (signModels.isSignin){
            newsign_button.setBackgroundResource(R.drawable.round_sign_button);
            newsign_button.setText("已签到");
            newsign_button.setTextColor(getResources().getColor(R.color.white));
            // Dropping the listener means a user who has already signed in cannot send a second
            // sign-in. The unsigned branch keeps the listener set in initView.
            newsign_button.setOnClickListener(null);
        }else{
            newsign_button.setBackgroundResource(R.drawable.round_sign_button2);
            newsign_button.setTextColor(getResources().getColor(R.color.indoor_red_color));
            newsign_button.setText("立即签到");
        }


        //当前月份绘制
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March (2) is shown as 3.
        new_sign_month.setText(""+(c.get(Calendar.MONTH)+1));
        signdialog.dismiss();
    }

    @Override
    public void _get_sign_info(Boolean _result, String _error, SignModel _sign) {
        if (_result==true) {
            refresh(_sign);
        }else{
            showToast(_error);
        }
        signdialog.dismiss();
    }

    @Override
    public void _do_sign( @Nullable Boolean _result, @Nullable String _error) {
        // The null check comes first, so a null result is treated as a failure and its error text
        // is shown.
        if (_result!=null && _result==true) {//签到成功，再去更新一下
            presenterPopcSign._get_sign_info();
        }else{
            showToast(_error);
        }
    }
}
