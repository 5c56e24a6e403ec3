/*
 * Builds an account summary screen. setRootView sets the layout and status bar and grabs the outer
 * background. initView looks up the title bar, several summary rows with their text fields, the
 * scroll view and the user header views, then calls initByUserInfo last, after every view has been
 * found. initDefaultData takes the user record from commomUtil.
 */
package com.elnolin.org.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.imageview.CcCircleImageView;
import com.elnolin.org.base.circle.view.viewgroup.CcLinearLayout;
import com.elnolin.org.base.model.UserInfo;

public class MineZHCXActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout allbg;

    TextView textbnjf;
    CcLinearLayout linearminebnjf;
    TextView textkdjf;
    CcLinearLayout linearminekdjf;

    /**
     * 标题
     */
    String title = "账户查询";

    /**
     * 累计积分
     */
    TextView textljjf;
    CcLinearLayout linearmineljjf;
    TextView textbnxfje;
    CcLinearLayout linearminebnxfje;
    TextView textljxfje;
    CcLinearLayout linearmineljxfje;
    TextView textother;
    CcLinearLayout linearmineother;

    CcCircleImageView userHead;
    ImageView userCode;
    TextView userName;
    TextView memberType;
    TextView isPay;
    TextView memberNumber;
    ImageView userBg;

    UserInfo userInfo;

    ScrollView srollView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_zhcx);// 对应的xml文件
        // allbg is found right after setContentView, earlier than the rest of the views, which
        // initView looks up.
        allbg = (LinearLayout) findViewById(R.id.all_bg);
        StatusBarCompat.compatByColorId(this, R.color.bg_default);
    }


    @Override
    public void initView() {
        initTitleView(0, null);
        // The title field starts as "账户查询" and feeds the title bar.
        titleLayout.setDefault(title);
        textbnjf = (TextView) findViewById(R.id.text_bnjf);
        linearminebnjf = (CcLinearLayout) findViewById(R.id.linear_mine_bnjf);
        textkdjf = (TextView) findViewById(R.id.text_kdjf);
        linearminekdjf = (CcLinearLayout) findViewById(R.id.linear_mine_kdjf);
        textljjf = (TextView) findViewById(R.id.text_ljjf);
        linearmineljjf = (CcLinearLayout) findViewById(R.id.linear_mine_ljjf);
        textbnxfje = (TextView) findViewById(R.id.text_bnxfje);
        linearminebnxfje = (CcLinearLayout) findViewById(R.id.linear_mine_bnxfje);
        textljxfje = (TextView) findViewById(R.id.text_ljxfje);
        linearmineljxfje = (CcLinearLayout) findViewById(R.id.linear_mine_ljxfje);
        textother = (TextView) findViewById(R.id.text_other);
        linearmineother = (CcLinearLayout) findViewById(R.id.linear_mine_other);

        srollView = (ScrollView) findViewById(R.id.scorllview);

        userBg = (ImageView) findViewById(R.id.userBg);
        userHead = (CcCircleImageView) findViewById(R.id.mine_userhead);
        userCode = (ImageView) findViewById(R.id.userCode);
        userName = (TextView) findViewById(R.id.mine_username);
        memberType = (TextView) findViewById(R.id.memberType);
        isPay = (TextView) findViewById(R.id.isPay);
        memberNumber = (TextView) findViewById(R.id.memberNumber);
        // Called only after all lookups, so it can use any of the views above.
        initByUserInfo();
    }

    /**
     * 个人信息
     */
    private void initByUserInfo() {
    }

    @Override
    public void getData() {
    }

    /**
     * Public with a single View parameter, the signature a layout android:onClick attribute needs.
     */
    public void onLinearClick(View v) {
    }

    @Override
    public void initDefaultData(Intent intent) {
        // userInfo is taken from commomUtil, not from the intent.
        userInfo = commomUtil.getUserInfo();
    }

    @Override
    public void registerReceivers() {
    }

    @Override
    public void doAction() {
    }

    @Override
    public void onClick(View v) {
    }
}
