/*
 * Shows the logged-in user's profile hub: a title bar with a sign-in shortcut, the user's nickname
 * and round avatar, and a grid of entries that each open another screen. initView looks up the
 * views and wires this class as their click listener. onResume refreshes name and avatar from the
 * stored user each time the screen returns, and closes the screen when nobody is logged in. Every
 * entry click first passes a login check, and three broadcast actions close the screen from
 * elsewhere.
 */
package com.elnolin.org.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.circle.view.viewgroup.CcLinearLayout;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.circle.mine.MineCircleMainActivity;
import com.elnolin.org.collection.MineCollocetionActivity;
import com.elnolin.org.community.CommunityActivity;
import com.elnolin.org.event.mine.MineEventActivity;
import com.elnolin.org.gold.GoldActivity;
import com.elnolin.org.message.MessageActivity;
import com.elnolin.org.myfriend.MyFriendActivity;
import com.elnolin.org.pointshop.mine.PointListMainActivity;
import com.elnolin.org.sign.NewSignActivity;

import qqkj.qqkj_library.imageload.ImageUtil;

public class MineActivity extends BaseActivity implements View.OnClickListener{
    TextView userName;
    TextView userSign;
    ImageView userHead;
    /**
     * Refreshed in each onResume from commomUtil; only set while a user is logged in.
     */
    UserInfo userInfo;

    CcLinearLayout mine_wuye;
    CcLinearLayout mine_circle;
    CcLinearLayout mine_event;
    CcLinearLayout mine_message;
    CcLinearLayout mine_collection;
    CcLinearLayout mine_friend;
    CcLinearLayout mine_tuijian;
    CcLinearLayout mine_setting;

    /**
     * Plain row entries handled by the same onClick as the CcLinearLayout entries below.
     */
    LinearLayout mine_hy;
    LinearLayout mine_jf;
    LinearLayout mine_qb;
    LinearLayout mine_tdb;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine);;
    }

    @Override
    public void initView() {
        initTitleView(0,null);
        titleLayout.setDefault("我的");
        StatusBarCompat.compatByColorId(this,R.color.title_bg);
        titleLayout.setBackground(R.mipmap.main_title);
        // The right title icon opens the sign-in screen with a custom open and close animation,
        // without going through the login check used by onClick.
        titleLayout.initRightImageView1(R.mipmap.main_sign2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(baseContext, NewSignActivity.class));
                overridePendingTransition(R.anim.activity_open,R.anim.activity_close);
            }
        });
        userName = (TextView) findViewById(R.id.userName);
        userSign = (TextView) findViewById(R.id.userSign);

        mine_hy = (LinearLayout) findViewById(R.id.mine_hy);
        mine_jf = (LinearLayout) findViewById(R.id.mine_jf);
        mine_qb = (LinearLayout) findViewById(R.id.mine_qb);
        mine_tdb = (LinearLayout) findViewById(R.id.mine_tdb);
        mine_hy.setOnClickListener(this);
        mine_jf.setOnClickListener(this);
        mine_qb.setOnClickListener(this);
        mine_tdb.setOnClickListener(this);

        mine_wuye = (CcLinearLayout) findViewById(R.id.mine_wuye);
        mine_circle = (CcLinearLayout) findViewById(R.id.mine_circle);
        mine_event = (CcLinearLayout) findViewById(R.id.mine_event);
        mine_message = (CcLinearLayout) findViewById(R.id.mine_message);
        mine_collection = (CcLinearLayout) findViewById(R.id.mine_collection);
        mine_friend = (CcLinearLayout) findViewById(R.id.mine_friend);
        // This field is found by the view id mine_cuijian, which is also the id matched in
        // onClick.
        mine_tuijian = (CcLinearLayout) findViewById(R.id.mine_cuijian);
        mine_setting = (CcLinearLayout) findViewById(R.id.mine_setting);
        mine_wuye.setOnClickListener(this);
        mine_circle.setOnClickListener(this);
        mine_event.setOnClickListener(this);
        mine_message.setOnClickListener(this);
        mine_collection.setOnClickListener(this);
        mine_friend.setOnClickListener(this);
        mine_tuijian.setOnClickListener(this);
        mine_setting.setOnClickListener(this);

        userHead = (ImageView) findViewById(R.id.userHead);
        // Tapping the avatar opens the profile details screen through onClick.
        userHead.setOnClickListener(this);
    }
    @Override
    public void initDefaultData(Intent intent) {

    }
    @Override
    public void getData() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation, so a logout on another screen closes this
        // one when the user comes back to it.
        if(commomUtil.checkIsLogin()){
            userInfo = commomUtil.getUserInfo();
            userName.setText(userInfo.getCmnickname());
            // Loads the avatar URL into a rounded image, passing head_default as the default image
            // resource.
            ImageUtil.getIns()._load_http_image_round(userInfo.getCmimagepath(), userHead, R.mipmap.head_default);
        }else{
           finish();
        }
    }

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        // Each of these three actions only finishes this screen, so it is removed from the back
        // stack when one is broadcast.
        addReceivers("goCircleMain", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        });
        addReceivers("goEventMain", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        });
        // CcBroadcastReceiver hands over a Message as well; it is not used here.
        addReceivers("goMain", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg){
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When the login check fails, the click ends here and no target screen is opened.
        if(!commomUtil.checkIsLoginGoLogin()){
            return;
        }
        // Only the friend entry needs extras, so only that case builds the Intent step by step.
        Intent intent;
        switch (v.getId()){
            case R.id.userHead:
                startActivity(new Intent(baseContext,MineInformationActivity.class));
                break;
            case R.id.mine_hy:
                startActivity(new Intent(baseContext,MineCodeActivity.class));
                break;
            case R.id.mine_jf:
                startActivity(new Intent(baseContext,MinePointActivity.class));
                break;
            case R.id.mine_qb:
                startActivity(new Intent(baseContext, PointListMainActivity.class));
                break;
            case R.id.mine_tdb:
                startActivity(new Intent(baseContext,GoldActivity.class));
                break;
            case R.id.mine_wuye:
                startActivity(new Intent(baseContext,CommunityActivity.class));
                break;
            case R.id.mine_circle:
                startActivity(new Intent(baseContext,MineCircleMainActivity.class));
                break;
            case R.id.mine_event:
                startActivity(new Intent(baseContext,MineEventActivity.class));
                break;
            case R.id.mine_message:
                startActivity(new Intent(baseContext,MessageActivity.class));
                break;
            case R.id.mine_collection:
                startActivity(new Intent(baseContext,MineCollocetionActivity.class));
                break;
            case R.id.mine_friend:
                intent = new Intent();
                intent.setClass(baseContext,MyFriendActivity.class);
                // The friend list gets a title string and type 1 as extras.
                intent.putExtra("title","我的好友");
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.mine_cuijian:
                // This entry has no target screen; it only shows a toast.
                showToast("功能敬请期待");
                break;
            case R.id.mine_setting:
                startActivity(new Intent(baseContext,MineSettingActivity.class));
                break;
        }

    }


}
