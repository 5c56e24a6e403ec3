/*
 * Lists the services of one type, fetched from an endpoint keyed only by typeId. initDefaultData
 * reads the type id and title from the intent, and initOtherView later puts that title on the
 * title bar. A "callPhone" broadcast, registered by this activity, carries a phone number that the
 * activity dials directly once the runtime permission is granted.
 */
package com.elnolin.org.community.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

import com.elnolin.org.base.circle.app.CcBroadcastReceiver;
import com.elnolin.org.base.circle.util.CcStringUtil;
import com.elnolin.org.base.refresh.NowBaseListActivity;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.community.model.ServiceModel;

public class ServiceListActivity extends NowBaseListActivity<ServiceModel> {
    /**
     * Service type id sent as typeId. It defaults to 0 when the intent has no "type" extra.
     */
    private int type;
    /**
     * Default title. initDefaultData overwrites it and puts it back when the "typeName" extra
     * fails the non-empty check.
     */
    private String title = "服务列表";

    @Override
    public String getUrl() {
        return "http://api.example/groupapi/service/getServiceByTypeId";
    }

    @Override
    public Object[] getParam() {
        // The request carries a single key/value pair, the type id.
        return new Object[]{"typeId", type};
    }

    @Override
    protected Class getObjClz() {
        return ServiceModel.class;
    }

    @Override
    public boolean getShowTitle() {
        return true;
    }

    @Override
    public void initDefaultData(Intent intent) {
        super.initDefaultData(intent);
        type = intent.getIntExtra("type", 0);
        title = intent.getStringExtra("typeName");
        // This guard keeps the title bar from showing a missing or blank typeName.
        if (!CcStringUtil.checkNotEmpty(title)) {
            title = "服务列表";
        }
    }

    @Override
    public void registerReceivers() {
        // Calls the base registration first so its receivers stay in place, then adds the dial
        // handler for the "callPhone" action.
        super.registerReceivers();
        addReceivers("callPhone", new CcBroadcastReceiver() {
            @Override
            public void onReceived(Context context, Intent intent, Message msg) {
                callPhone(intent.getStringExtra("phone"));
            }
        });
    }

    /**
     * ACTION_CALL dials without user confirmation, so it needs CALL_PHONE granted at runtime.
     * Without it the method only shows a toast and does not ask for the permission. An empty
     * number is ignored silently.
     */
    private void callPhone(String phone) {
        if (CcStringUtil.checkNotEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                showToast("请先在设置中打开呼叫权限");
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initOtherView() {
        // Depends on initDefaultData having already set title.
        titleLayout.setDefault(title);
    }

    @Override
    protected SuperAdapter getListAdapter() {
        return new ServiceAdpter(baseContext, mData);
    }
}
