/*
 * Lets the user pick a month and opens a web page for it. initDefaultData reads the title and type
 * from the intent, and initView shows the current year-month in search_time. Tapping the month row
 * opens a wheel dialog whose choice updates the label and starts WebActivity with the same title
 * and with url followed by the month. times is shared between the label, the dialog's starting
 * value and the requested URL.
 */
package com.elnolin.org.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.dialog.WheelDialog;
import com.elnolin.org.base.circle.view.imageview.CcCircleImageView;
import com.elnolin.org.base.circle.view.viewgroup.CcLinearLayout;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.web.WebActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MineSearchActivity extends BaseActivity implements View.OnClickListener {
    ImageView leftminezh;
    TextView searchtime;
    ImageView rightminezh;

    CcLinearLayout linearminezh;

    /**
     * Month string in yyyy-MM form; it starts as the current month and becomes whatever the wheel
     * returns.
     */
    String times = "";

    TextView validCent;

    CcCircleImageView userHead;
    ImageView userCode;
    TextView userName;
    TextView memberType;
    TextView isPay;
    TextView memberNumber;
    ImageView userBg;
    int type = 1;

    UserInfo userInfo;
    WheelDialog wheelDialog = null;

    /**
     * Prefix for the web request; the chosen month is appended directly, so it must end where the
     * month text should begin.
     */
    String url = "";
    String title = "";

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_search);// 对应的xml文件
        StatusBarCompat.compatByColorId(this, R.color.bg_default);
    }


    @Override
    public void initView() {
        initTitleView(0, null);
        titleLayout.setDefault(title);
        leftminezh = (ImageView) findViewById(R.id.left_mine_zh);
        searchtime = (TextView) findViewById(R.id.search_time);
        rightminezh = (ImageView) findViewById(R.id.right_mine_zh);
        linearminezh = (CcLinearLayout) findViewById(R.id.linear_mine_zh);

        validCent = (TextView) findViewById(R.id.validCent);

        userBg = (ImageView) findViewById(R.id.userBg);
        userHead = (CcCircleImageView) findViewById(R.id.mine_userhead);
        userCode = (ImageView) findViewById(R.id.userCode);
        userName = (TextView) findViewById(R.id.mine_username);
        memberType = (TextView) findViewById(R.id.memberType);
        isPay = (TextView) findViewById(R.id.isPay);
        memberNumber = (TextView) findViewById(R.id.memberNumber);

        linearminezh.setOnClickListener(this);

        // Produces a year, a dash and a two-digit month with no trailing space, the text the wheel
        // starts from.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM");
        times = sdf2.format(new Date());
        searchtime.setText(times);

        initByUserInfo();
    }

    private void initByUserInfo() {
    }

    @Override
    public void getData() {
    }

    @Override
    public void initDefaultData(Intent intent) {
        userInfo = commomUtil.getUserInfo();
        // getStringExtra returns null when the extra is absent, and that null is what initView
        // hands to the title bar.
        title = intent.getStringExtra("title");
        // type defaults to 1 when the caller passes none.
        type = intent.getIntExtra("type", 1);
        switch (type) {
            default:
                break;
        }
    }

    @Override
    public void registerReceivers() {

    }

    @Override
    public void doAction() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.linear_mine_zh://时间
                // The dialog is built once and reused; its callback reads the fields at call time,
                // so later picks still update times.
                if (wheelDialog == null) {
                    // The wheel's years start at the minimum year given to
                    // initDefaultValueByMinYear.
                    wheelDialog = WheelDialog.getIns(baseContext).initDefaultValueByMinYear(2016).setDialogTitle("选择要查询的月份").setOnChooseCallBack(new WheelDialog.OnChooseCallBack() {
                        @Override
                        public void onResult(String result) {
                            times = result;
                            searchtime.setText(times);
                            // Each pick opens a new WebActivity, passing the screen title and url
                            // with the chosen month appended.
                            Intent intent1 = new Intent(baseContext, WebActivity.class);
                            intent1.putExtra("title", title);
                            intent1.putExtra("url", url + times);
                            startActivity(intent1);
                        }
                    });
                }
                // Every opening reseeds the wheel with times, so it starts at the last chosen
                // month.
                wheelDialog.setDateWheel2(times).show();
                break;
            default:
                break;
        }
    }

}
