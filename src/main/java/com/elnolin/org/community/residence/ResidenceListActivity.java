/*
 * Lists the property units bound to the current member and lets the user add a new one. The list
 * is fetched with the member id taken from the stored user info. When the first load comes back
 * empty, the add screen opens once on its own. A "bindOk" broadcast triggers a reload, so a newly
 * bound unit appears when the user returns.
 */
package com.elnolin.org.community.residence;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.community.model.ResidenceModel;

/**
 * 物业缴费
 */
public class ResidenceListActivity extends NowBaseListActivity<ResidenceModel> {
    /**
     * Goes false after the first empty result, so later empty reloads do not reopen the add
     * screen.
     */
    boolean isFirstData=true;
    @Override
    public String getUrl() {
        return "http://api.example/groupapi/realty/getBindByMember";

    }

    @Override
    public Object[] getParam() {
        // The member id comes from the stored user info under the key "id".
        return new Object[]{"memberId",commomUtil.getUserInfoValue("id")};
    }

    @Override
    protected Class getObjClz() {
        return ResidenceModel.class;
    }

    @Override
    public boolean getShowTitle(){
        return true;
    }

    @Override
    protected void initOtherView() {
        titleLayout.setDefault("物业缴费");
        titleLayout.initRightButton1("添加门牌", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(baseContext,AddResidenceActivityMain.class));

            }
        });
    }
    @Override
    protected void onNoDataEvent(int actionEvent){
        super.onNoDataEvent(actionEvent);
        if(isFirstData){
            isFirstData=false;
            startActivity(new Intent(baseContext,AddResidenceActivityMain.class));
        }
    }


    @Override
    protected SuperAdapter getListAdapter() {
        return new ResidenceListAdapter(baseContext, mData);
    }
    @Override
    public void registerReceivers() {
        super.registerReceivers();
        addReceivers("bindOk", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                // Forces a reload with argument 0, which the base class interprets.
                getThreadType(0, true);
            }
        });
    }
}
