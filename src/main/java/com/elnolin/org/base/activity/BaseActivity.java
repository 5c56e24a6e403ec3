package com.elnolin.org.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewStub;

import com.elnolin.org.BaseInterface;
import com.elnolin.org.R;
import com.elnolin.org.base.circle.app.CcActivityStack;
import com.elnolin.org.base.circle.util.CcImageLoaderUtil;
import com.elnolin.org.base.circle.util.tedpermission.PermissionListener;
import com.elnolin.org.base.circle.view.viewgroup.TitleLayout;
import com.elnolin.org.base.commom.CommomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Parent of the app's screens. onCreate runs, in order: initDefaultData(getIntent()),
 * setRootView(), initView(), registerReceivers(), getData(), doAction(). A screen coming back to
 * the front runs onMyRestart(). Receivers added with addReceivers are unregistered when the screen
 * is destroyed. The signed-in member's userId and cardCode are read when the screen is created.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST = 0x5e;

    protected Context baseContext;
    protected CommomUtil commomUtil;
    protected ViewStub viewStubHead;
    protected TitleLayout titleLayout;
    protected FragmentManager manager;
    protected CcImageLoaderUtil imageViewUtil;
    protected BaseInterface baseInterface;
    /** The signed-in member (empty when nobody is). */
    protected String userId;
    protected String cardCode;

    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private PermissionListener permissionListener;
    private String permissionMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = this;
        CcActivityStack.create().addActivity(this);
        commomUtil = CommomUtil.getIns(this);
        manager = getSupportFragmentManager();
        imageViewUtil = commomUtil.imageLoaderUtil;
        baseInterface = commomUtil.baseInterface;
        userId = commomUtil.getDefaultValue("userId");
        cardCode = commomUtil.getUserInfo().getCardCode();
        initDefaultData(getIntent());
        setRootView();
        initView();
        registerReceivers();
        getData();
        doAction();
    }

    public abstract void initDefaultData(Intent intent);

    public abstract void setRootView();

    public abstract void initView();

    public abstract void getData();

    public void registerReceivers() {
    }

    /** The view id in this screen. */
    public View initView(int id) {
        return findViewById(id);
    }

    /** The view id in this screen, answering clicks with onClickListener. */
    public View initView(int id, View.OnClickListener onClickListener) {
        View view = findViewById(id);
        view.setOnClickListener(onClickListener);
        return view;
    }

    public void setVisibleViews(int visibility, View... views) {
        commomUtil.setVisibleViews(visibility, views);
    }

    public void doAction() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the shared helper works with the screen in front
        commomUtil.setContext(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onMyRestart();
    }

    protected void onMyRestart() {
    }

    @Override
    protected void onDestroy() {
        for (BroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
        receivers.clear();
        CcActivityStack.create().removeActivity(this);
        super.onDestroy();
    }

    /** Calls receiver for every broadcast of action while this screen lives. */
    public void addReceivers(String action, BroadcastReceiver receiver) {
        registerReceiver(receiver, new IntentFilter(action));
        receivers.add(receiver);
    }

    public void initTitleView() {
        initTitleView(0, null);
    }

    /**
     * Inflates the default title bar into the ViewStub viewStubHeadID (R.id.viewStubHead when 0),
     * looked up in parentView or, when null, in this screen.
     */
    public void initTitleView(int viewStubHeadID, View parentView) {
        if (viewStubHeadID == 0) {
            viewStubHeadID = R.id.viewStubHead;
        }
        viewStubHead = parentView == null ? (ViewStub) findViewById(viewStubHeadID) : (ViewStub) parentView.findViewById(viewStubHeadID);
        viewStubHead.setLayoutResource(R.layout.default_title2);
        titleLayout = (TitleLayout) viewStubHead.inflate();
    }

    /** Puts up the default title bar; screens with buttons in it override this. */
    protected void initHead_button(Activity activity) {
        initTitleView(0, null);
    }

    public void showToast(String text) {
        commomUtil.showToast(text);
    }

    public void showLongToast(String text) {
        commomUtil.showLongToast(text);
    }

    /**
     * Asks for the permissions not granted yet. When all are granted the listener's
     * onPermissionGranted runs; otherwise message is shown and, once read, onPermissionDenied gets
     * the ones still missing (the screens then ask again).
     */
    public void checkPermission(PermissionListener listener, String message, String... permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        permissionListener = listener;
        permissionMessage = message;
        ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST || permissionListener == null || grantResults.length == 0) {
            return;
        }
        final PermissionListener listener = permissionListener;
        permissionListener = null;
        final ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(permissionMessage)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPermissionDenied(denied);
                    }
                })
                .show();
    }
}
