/*
 * Lists rooms matched to a community and a mobile number for the user to pick from during identity
 * checks. Both values arrive as intent extras and are sent as request parameters. The screen
 * closes when a "bindOk" broadcast arrives. getTest returns true, and test replaces the list with
 * three fixed rooms and then calls updateList.
 */
package com.elnolin.org.community.residence;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.community.model.RoomResponse;

/**
 * 物业缴费
 */
public class RoomChooseListActivity extends NowBaseListActivity<RoomResponse> {

    @Override
    public void registerReceivers() {
        super.registerReceivers();
        addReceivers("bindOk", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                // Closes this picker once a binding succeeds anywhere in the app.
                finish();
            }
        });
    }
    String communityID;
    String mobilePhone;

    @Override
    public void initDefaultDatas(Intent intent) {
        super.initDefaultDatas(intent);
        // Both extras are null if the starting intent leaves them out, and they are passed as null
        // in getParam.
        communityID = intent.getStringExtra("communityID");
        mobilePhone = intent.getStringExtra("mobilePhone");
    }

    @Override
    public String getUrl() {
        return "http://api.example/groupapi/realty/getRoomByPhone";

    }

    @Override
    public Object[] getParam() {
        return new Object[]{"communityID", communityID,
                "mobilePhone", mobilePhone
        };
    }

    @Override
    protected Class getObjClz() {
        return RoomResponse.class;
    }

    @Override
    public boolean getShowTitle() {
        return true;
    }

    @Override
    protected void initOtherView() {
        titleLayout.setDefault("身份认证");

    }


    @Override
    protected SuperAdapter getListAdapter() {
        return new RoomChooseListAdapter(baseContext, mData);
    }

    @Override
    public boolean getTest() {
        return true;
    }

    @Override
    public void test() {
        super.test();
        // Clears the list first, so only the three entries below remain before updateList(0) is
        // called.
        list.clear();
        list.add(new RoomResponse("38B85666-12A7-4A1D-86D7-BD712843629B", "小区", "3楼",
                "5单元", "203", "张三"));
        list.add(new RoomResponse("C51D710E-43F8-41C0-9216-ECD44F330461", "小区2", "4楼",
                "5单元", "203", "张三"));
        list.add(new RoomResponse("095505CE-6699-492F-97C6-29E879CEEAAF", "小区3", "2楼",
                "5单元", "203", "张三"));
        updateList(0);
    }
}
