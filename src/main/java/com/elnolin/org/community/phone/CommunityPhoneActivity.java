/*
 * Shows the list of community service phone numbers, with a header that dials the first number
 * fetched. The base list class loads the list from an endpoint that takes no parameters into a
 * RecyclerView. initTop inflates the header, and onHasDataEvent fills it in once data arrives.
 * Dialing from the header or from any row goes through callPhone, which checks the call permission
 * first.
 */
package com.elnolin.org.community.phone;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolin.org.R;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.circle.util.StatusBarCompat;
import com.elnolin.org.base.model.UserInfo;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.community.model.CommunityPhoneModel;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 便民电话
 */
public class CommunityPhoneActivity extends NowBaseListActivity<CommunityPhoneModel> {
    UserInfo userInfo;
    @Override
    public String getUrl() {
        return "http://api.example/groupapi/careTel/getAllTel";

    }

    @Override
    public boolean getShowImageNone() {
        return false;
    }

    @Override
    public Object[] getParam() {
        // An empty array means the request carries no query pairs.
        return new Object[]{};
    }

    @Override
    public ListType getListType() {
        return ListType.RecylerView;
    }

    @Override
    protected Class getObjClz() {
        return CommunityPhoneModel.class;
    }

    @Override
    public boolean getShowTitle(){
        return true;
    }

    @Override
    protected void initOtherView() {
        titleLayout.setDefault("便民电话");
        StatusBarCompat.compatByColorId(this,R.color.title_bg);

    }

    @Override
    public void initDefaultData(Intent intent){
        // Read once when default data is set up; nothing else in this class reads userInfo.
        userInfo=commomUtil.getUserInfo();

    }

    /**
     * Header views are created in initTop and read later by onHasDataEvent and the click listener,
     * so initTop must run before data arrives.
     */
    TextView minepoint_text;
    ImageView point_button;
    LinearLayout title;
    @Override
    protected void initTop(){
        super.initTop();
        viewStubTop.setLayoutResource(R.layout.activity_community_phone_title);
         title= (LinearLayout)viewStubTop.inflate();
        AutoUtils.auto(title);
        minepoint_text=(TextView)title.findViewById(R.id.minepoint_text2);
        point_button=(ImageView)title.findViewById(R.id.point_button);
        point_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever the header text holds at click time. That is the first entry's
                // phone once data has loaded, otherwise the text from the layout.
                callPhone(minepoint_text.getText().toString());

            }
        });

    }
    @Override
    protected SuperAdapter getListAdapter() {
        return new CommunityPhoneAdpter(baseContext, mData) {
            @Override
            protected void onCallPhone(String phone) {
                callPhone(phone);
            }
        };
    }
    @Override
    protected void onHasDataEvent(int actionEvent){
        super.onHasDataEvent(actionEvent);
        // The guard keeps get(0) from throwing on an empty list; with no entries the header text
        // is left unchanged.
        if(mData.size()>0){
            minepoint_text.setText(mData.get(0).getPhone());
        }
    }



    /**
     * Does nothing unless CcStringUtil.checkNotEmpty accepts the number. ACTION_CALL places the
     * call directly and needs CALL_PHONE to be granted. If it is not, the user only gets a toast;
     * no permission request is made.
     */
    private void callPhone(String phone){
        if(CcStringUtil.checkNotEmpty(phone)){
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phone));
            if (ActivityCompat.checkSelfPermission(CommunityPhoneActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                showToast("请先在设置中打开呼叫权限");
                return;
            }
            startActivity(intent);
        }
    }
}
