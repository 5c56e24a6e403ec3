/*
 * Checks that the device can run the AR feature, makes sure its resources are present, and then
 * closes itself without showing a layout. getData rejects devices that lack Bluetooth or BLE or
 * run below Android 4.4, and switches Bluetooth on if it is off. It then asks for camera and
 * Bluetooth permissions through a listener. Once the permissions are granted, the screen finishes
 * if the image and database resources are ready. Otherwise it starts WKZipService to fetch them
 * and then finishes.
 */
package com.evvivo.samples.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.elnolin.org.base.activity.BaseActivity;
import com.elnolin.org.base.circle.util.tedpermission.PermissionListener;
import com.elnolin.org.base.circle.view.dialog.MessageDialog;
import com.evvivo.samples.service.WKZipService;

import java.util.ArrayList;

public class GoToMainArActivity extends BaseActivity {
    BluetoothAdapter adapter;
    MessageDialog find;
    PermissionListener permissionlistener;

    @Override
    public void setRootView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void getData() {
        //蓝牙
        adapter = BluetoothAdapter.getDefaultAdapter();
        // 检查设备上是否支持蓝牙
        if (adapter == null) {
            showToast("设备不支持蓝牙");
            finish();
            // Returning here keeps the later checks from running on a null adapter after finish().
            return;
        }
        // Use this check to determine whether BLE is supported on the device.  Then you can
        // selectively disable BLE-related features.
        // 检查当前手机是否支持ble 蓝牙,如果不支持退出程序
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showToast("设备不支持BLE");
            finish();
            return;
        }
        // 需要4.4及以上
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            commomUtil.showToast("抱歉，您的手机版本太低...");
            finish();
        }else  {
            if (!adapter.isEnabled()) {
                // enable() is only called when the adapter reports it is off, and its result is
                // not checked.
                adapter.enable();
            }
            permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // Both resource flags must be true. If either is false, the download service
                    // is started instead.
                    if (WKZipService.Companion.isImageOk()&&WKZipService.Companion.isDbOk()) {
                        finish();
                    }else {
                        showToast("正在下载必要的资源文件,请稍后再试");
                        startService(new Intent(baseContext, WKZipService.class));
                        finish();
                    }
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    // A denial re-runs the same request with the same rationale message.
                    checkPermission();//再次检查权限

                }
            };
            checkPermission();
        }
    }
    protected void checkPermission(){
        // Requests camera, Bluetooth and Bluetooth-admin together with a rationale message. The
        // outcome goes to permissionlistener, which getData sets before the first call.
        checkPermission(permissionlistener,"如果您不授予相机、蓝牙权限程序将无法正常为您服务\n" +
                        "\n请前往 [设置] > [权限] 打开相关的权限",
                Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
        );
    }
    @Override
    public void initDefaultData(Intent intent) {

    }


    @Override
    public void registerReceivers() {

    }

    @Override
    public void doAction() {

    }

}
