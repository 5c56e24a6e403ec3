/*
 * Shows one member's profile and the friend actions that fit how the current user relates to them.
 * getFriendInfo loads the profile for mIds into model. getNum then picks which action rows are
 * visible from model's status, and setdata fills the header, names and hobby line, firing its own
 * hobby request. Add and delete rewrite model's status locally and call getNum again, so the page
 * changes layout without refetching; accept and reject close the screen instead. Each request that
 * changes a relationship broadcasts a refresh action so that friend lists elsewhere reload.
 */
package com.elnolin.org.myfriend;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.elnolin.org.base.circle.view.imageview.CcCircleImageView;
import com.elnolin.org.base.http.HttpHandler;
import com.elnolin.org.base.http.HttpUtils;
import com.elnolin.org.mine.MineEdit2Activity;
import com.elnolin.org.mine.mode.hobbyModel;
import com.elnolin.org.myfriend.model.MyFriendModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 好友信息
 */

public class FriendInformationActivity extends BaseActivity implements View.OnClickListener {
    TextView friendinformation_add, friendinformation_dele, friendinformation_sign, friendinformation_yes, friendinformation_no;
    CcCircleImageView friendinformation_userHead;
    ImageView friendinformation_sex, friendinformationback;
    NewMyFriendActivity newMyFriendActivity;
    TextView friendinformation_name, friendinformation_remark, friendinformation_hobby, friendinformation_birthday, friendinformation_place, friendinformation_givecoupon;
    LinearLayout friendinformation_layoutadd;
    LinearLayout coupon_he;
    LinearLayout friendinformation_give_or_dele;
    LinearLayout friendinformation_yes_or_no;
    LinearLayout friendinformation_wait;
    LinearLayout settingremark;
    /**
     * Member id of the profile being viewed, read from the launching intent's "mId" extra (0 when
     * absent). It is sent as friendMemberId for the profile, delete and add requests, as memberId
     * for the hobby request, and as mId to the remark editor.
     */
    int mIds;
    String remark;
    MessageDialog mydialog;
    MessageDialog dialog;
    /**
     * Profile returned by getFriendInfo; it stays null until that request succeeds, so every path
     * that reads it depends on that response having arrived.
     */
    MyFriendModel model;
    /**
     * Names of the hobbies the member has, reused across hobby responses, which is why it is
     * cleared before each fill.
     */
    ArrayList<String> hasname = new ArrayList<>();
    hobbyModel hobby;

    @Override
    public void onClick(View v) {
        // Accept and reject pass model.getmId() rather than mIds, so they need model loaded first;
        // views registered as listeners with no case here fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.settingremark://设置备注
                // Opens the editor with edit type 1 and this member's id; the remark shown on this
                // page comes from model, so it only changes after the profile is fetched again.
                Intent intent = new Intent(baseContext, MineEdit2Activity.class);
                intent.putExtra("editType", 1);
                intent.putExtra("mId", mIds);
                startActivity(intent);
                break;
            case R.id.friendinformation_yes:
                getFriendYes(model.getmId());
                break;
            case R.id.friendinformation_no:
                getFriendNo(model.getmId());
                break;
            case R.id.friendinformation_add:
                addFriend();
                break;
            case R.id.friendinformation_dele:
                // Deleting asks for confirmation first: the second button label calls delefriend,
                // while the first only dismisses the dialog.
                mydialog = MessageDialog.getIns(baseContext, mydialog).setDialogTitle("确定删除好友？").setDialogMsg("").setDoubleBtn(new String[]{"取消", "确定"}, null, new MessageDialog.OnDoubleBtnClick() {
                    @Override
                    public void onClickLeft(View v) {
                        mydialog.dismiss();
                    }

                    @Override
                    public void onClickRight(View v) {
                        delefriend();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_friendinformation);
    }

    @Override
    public void initView() {
        friendinformationback = (ImageView) findViewById(R.id.friendinformation_back);
        friendinformationback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        friendinformation_userHead = (CcCircleImageView) findViewById(R.id.friendinformation_userHead);
        friendinformation_sex = (ImageView) findViewById(R.id.friendinformation_sex);
        friendinformation_name = (TextView) findViewById(R.id.friendinformation_name);
        friendinformation_sign = (TextView) findViewById(R.id.friendinformation_sign);
        friendinformation_birthday = (TextView) findViewById(R.id.friendinformation_birthday);
        friendinformation_hobby = (TextView) findViewById(R.id.friendinformation_hobby);
        friendinformation_place = (TextView) findViewById(R.id.friendinformation_place);
        friendinformation_dele = (TextView) findViewById(R.id.friendinformation_dele);
        friendinformation_givecoupon = (TextView) findViewById(R.id.friendinformation_givecoupon);
        settingremark = (LinearLayout) findViewById(R.id.settingremark);
        friendinformation_remark = (TextView) findViewById(R.id.friendinformation_remark);
        friendinformation_layoutadd = (LinearLayout) findViewById(R.id.friendinformation_layoutadd);
        friendinformation_add = (TextView) findViewById(R.id.friendinformation_add);
        coupon_he = (LinearLayout) findViewById(R.id.coupon_he);
        friendinformation_give_or_dele = (LinearLayout) findViewById(R.id.friendinformation_give_or_dele);
        friendinformation_yes_or_no = (LinearLayout) findViewById(R.id.friendinformation_yes_or_no);
        friendinformation_wait = (LinearLayout) findViewById(R.id.friendinformation_wait);
        friendinformation_yes = (TextView) findViewById(R.id.friendinformation_yes);
        friendinformation_no = (TextView) findViewById(R.id.friendinformation_no);
        friendinformation_yes.setOnClickListener(this);
        friendinformation_no.setOnClickListener(this);
        coupon_he.setOnClickListener(this);
        settingremark.setOnClickListener(this);
        friendinformation_add.setOnClickListener(this);
        friendinformation_dele.setOnClickListener(this);
        friendinformation_givecoupon.setOnClickListener(this);
    }

    @Override
    public void getData() {
        getFriendInfo();
    }

    @Override
    public void initDefaultData(Intent intent) {
        mIds = intent.getIntExtra("mId", 0);
    }

    /**
     * 获取好友信息
     */
    public void getFriendInfo() {
        // Posts cardCode and mIds and expects a single MyFriendModel object. An empty result
        // toasts that there is no matching user and closes the screen; a successful one stores
        // model and hands off to getNum to lay out the page.
        new HttpUtils()
                .setUrl("http://api.example/appapi/friend/getFriendMemberInfo")
                .setParams("cardCode", cardCode,
                        "friendMemberId", mIds)
                .setMode(HttpUtils.Mode.Object)
                .setClass(MyFriendModel.class)
                .post(new HttpHandler() {
                    @Override
                    public void hasError() {
                    }

                    @Override
                    public void hasNoData() {
                        showToast("没有对应的用户信息");
                        finish();
                    }

                    @Override
                    public void dealMessage(Message msg) {
                        model = (MyFriendModel) getObject(msg);
                        getNum();
                    }
                });
    }

    /**
     * 根据状态显示布局
     */
    public void getNum() {
        // Status 1 means already friends, 4 a request sent by the current user is pending, and 0
        // the other member has sent a request. Any other value, including the 2 set by delefriend,
        // means no relationship. Each branch sets only some rows' visibility, so rows it leaves
        // alone keep what an earlier call set. Only the friend branch passes 1 to setdata, so only
        // there is the remark name preferred.
        if (model.getStatus() == 1) {//已添加好友
            settingremark.setVisibility(View.VISIBLE);
            friendinformation_give_or_dele.setVisibility(View.VISIBLE);
            setdata(model, 1);
        } else if (model.getStatus() == 4) {//自己发送过好友请求，对方未接受
            settingremark.setVisibility(View.GONE);
            friendinformation_layoutadd.setVisibility(View.GONE);
            friendinformation_wait.setVisibility(View.VISIBLE);
            // Clearing the listener keeps the waiting row from reacting to taps.
            friendinformation_wait.setOnClickListener(null);
            coupon_he.setVisibility(View.GONE);
            setdata(model, 2);
        } else if (model.getStatus() == 0) {//对方发过好友请求
            friendinformation_yes_or_no.setVisibility(View.VISIBLE);
            coupon_he.setVisibility(View.GONE);
            setdata(model, 2);
        } else {//没有关系
            coupon_he.setVisibility(View.GONE);
            settingremark.setVisibility(View.GONE);
            friendinformation_give_or_dele.setVisibility(View.GONE);
            friendinformation_layoutadd.setVisibility(View.VISIBLE);
            friendinformation_remark.setVisibility(View.GONE);
            setdata(model, 2);
        }
    }

    /**
     * @param model
     * @param num   1显示备注 2显示昵称
     */
    public void setdata(MyFriendModel model, int num) {
        // The hobby request is asynchronous and sets only the hobby text when it returns, while
        // the rest of this method fills the other views right away.
        new HttpUtils()
                .setUrl("http://api.example/appapi/hobby/getAllHobby")
                .setParams("memberId", mIds)
                .setMode(HttpUtils.Mode.List)
                .setClass(hobbyModel.class)
                .post(new HttpHandler() {
                    @Override
                    public void hasError() {
                    }

                    @Override
                    public void hasNoData() {
                    }

                    @Override
                    public void dealMessage(Message msg) {
                        List<hobbyModel> hobbylist = getList(msg);
                        // Cleared because setdata runs again each time getNum is re-entered after
                        // add or delete, and old names would otherwise be repeated.
                        hasname.clear();
                        if (CcStringUtil.checkListNotEmpty(hobbylist)) {
                            for (int i = 0; i < hobbylist.size(); i++) {
                                if (hobbylist.get(i).isHas()) {
                                    hasname.add(hobbylist.get(i).getName());
                                }
                            }
                        }
                        friendinformation_hobby.setText(StringUtils.join(hasname.toArray(), "　"));
                    }
                });
        commomUtil.imageLoaderUtil.display(model.getCmimagepath(), friendinformation_userHead, new int[]{R.mipmap.head_default});
        // Gender 0 picks the woman icon and 1 the man icon; any other value hides the icon view.
        if (model.getGender() == 0) {
            friendinformation_sex.setBackgroundResource(R.mipmap.woman);
        } else if (model.getGender() == 1) {
            friendinformation_sex.setBackgroundResource(R.mipmap.man);
        } else {
            friendinformation_sex.setVisibility(View.GONE);
        }
        // num 2 shows the nickname as the main name, falling back to the default new-user name
        // when the nickname is empty.
        if (num == 2) {
            if (CcStringUtil.checkNotEmpty(model.getCmnickname())) {
                friendinformation_name.setText(model.getCmnickname());
                friendinformation_remark.setVisibility(View.GONE);
            } else {
                friendinformation_name.setText("唐道新用户");
            }
        } else {
            // With a remark, for example remark "Lee" and nickname "lee88", the main line reads
            // "Lee" and the secondary line reads "昵称：lee88"; without a remark this behaves like
            // num 2.
            if (CcStringUtil.checkNotEmpty(model.getRemarkName())) {
                friendinformation_name.setText(model.getRemarkName());
                friendinformation_remark.setVisibility(View.VISIBLE);
                if (CcStringUtil.checkNotEmpty(model.getCmnickname())) {
                    friendinformation_remark.setText("昵称：" + model.getCmnickname());
                } else {
                    friendinformation_remark.setText("昵称：唐道新用户");
                }
            } else {
                if (CcStringUtil.checkNotEmpty(model.getCmnickname())) {
                    friendinformation_name.setText(model.getCmnickname());
                    friendinformation_remark.setVisibility(View.GONE);
                } else {
                    friendinformation_name.setText("唐道新用户");
                }
            }
        }
        // Sign, birthday and address are shown exactly as returned, with no empty check.
        friendinformation_sign.setText(model.getSign());
        friendinformation_birthday.setText(model.getCmbirthday());
        friendinformation_place.setText(model.getAddress());
    }

    /**
     * 删除好友
     */
    public void delefriend() {
        // On success it toasts and broadcasts "RefreshMyFriendActivity", which MyFriendActivity
        // handles by requesting its list again. It then marks model as status 2, so getNum
        // switches to the no-relationship layout that shows the add row.
        new HttpUtils()
                .setUrl("http://api.example/appapi/friend/delFriend")
                .setParams("cardCode", cardCode,
                        "friendMemberId", mIds)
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
                        showToast("删除好友成功");
                        sendBroadcast(new Intent("RefreshMyFriendActivity"));
                        model.setStatus(2);
                        getNum();
                    }
                });
    }

    /**
     * 添加好友
     */
    public void addFriend() {
        // Sends an empty remark. On success it broadcasts the same list refresh and shows a
        // one-button dialog reporting that the request was sent. It then sets status 4, so getNum
        // hides the add row and shows the waiting row.
        new HttpUtils()
                .setUrl("http://api.example/appapi/friend/sendFriendRequest")
                .setParams("cardCode", cardCode,
                        "friendMemberId", mIds,
                        "remark", "")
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
                        baseContext.sendBroadcast(new Intent("RefreshMyFriendActivity"));
                        dialog = MessageDialog.getIns(baseContext, null)
                                .setDialogTitle("请求添加成功")
                                .setSingleBtn(null, null, new MessageDialog.OnSingleBtnClick() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                        model.setStatus(4);
                        getNum();
                    }
                });
    }

    /**
     * 接受好友申请
     */
    public void getFriendYes(int friendMemberId) {
        // Accepts the other member's request and broadcasts "refreshNewMyFriendActivity", which
        // MyFriendActivity also reloads on. It then toasts and closes the screen rather than
        // laying the page out again.
        new HttpUtils()
                .setUrl("http://api.example/appapi/friend/acceptFriendRequest")
                .setParams("cardCode", cardCode,
                        "friendMemberId", friendMemberId)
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
                        sendBroadcast(new Intent("refreshNewMyFriendActivity"));
                        showToast("好友添加成功！");
                        finish();
                    }
                });
    }

    /**
     * 拒绝好友申请
     */
    public void getFriendNo(int friendMemberId) {
        // Same flow as getFriendYes, sent to the reject endpoint.
        new HttpUtils()
                .setUrl("http://api.example/appapi/friend/rejectFriendRequest")
                .setParams("cardCode", cardCode,
                        "friendMemberId", friendMemberId)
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
                        sendBroadcast(new Intent("refreshNewMyFriendActivity"));
                        showToast("拒绝成功！");
                        finish();
                    }
                });
    }
}
