/*
 * Acts as a pass-through to the parking AR screens: it repeats the device, Bluetooth and
 * permission checks, then forwards the plate numbers, angle and car model. initDefaultData copies
 * the extras into fields, and the permission listener built in getData reads them later. code
 * selects the target: 0 opens MainAquacityCarActivity and 1 opens MainAquacityCarSecondsActivity.
 * If the parking resources are not ready, WKZipService is started instead. In every granted case
 * the activity finishes.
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
import com.evvivo.samples.stopcar.ArCarModel;
import com.evvivo.samples.stopcar.MainAquacityCarActivity;
import com.evvivo.samples.stopcar.MainAquacityCarSecondsActivity;

import java.util.ArrayList;

public class GoToParkArActivity extends BaseActivity {
    BluetoothAdapter adapter;
    /**
     * Passed on unchanged to the AR screen under the same "arCarModel" key.
     */
    private ArCarModel arCarModel;
    String carnum;
    MessageDialog find;
    PermissionListener permissionlistener;
    /**
     * Chooses the target screen: 0 for one car, 1 for two cars.
     */
    int code = 0;//0-单个    1-两个
    /**
     * Defaults to 24 here and again in initDefaultData when the "angel" extra is absent.
     */
    int angel = 24;//目标方位角
    String carnum2 = "";
    boolean isTest = false;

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
                adapter.enable();
            }
            permissionlistener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // Only the parking resource flag gates the launch here.
                    if (WKZipService.Companion.isParkOk()) {
                        if (code == 0) {//单个车
                            Intent intent2 = new Intent(baseContext, MainAquacityCarActivity.class);
                            intent2.putExtra("angel", angel);
                            intent2.putExtra("plateNo_1", carnum);
                            intent2.putExtra("plateNo2", carnum2);
                            intent2.putExtra("arCarModel" ,arCarModel);
                            startActivity(intent2);
                        } else if (code == 1) {
                            Intent intent2 = new Intent(baseContext, MainAquacityCarSecondsActivity.class);
                            intent2.putExtra("angel", angel);
                            intent2.putExtra("plateNo_1", carnum);
                            intent2.putExtra("plateNo2", carnum2);
                            intent2.putExtra("arCarModel" ,arCarModel);
                            startActivity(intent2);
                        }
                        // Finishing after startActivity keeps this screen out of the back stack,
                        // so pressing back from the AR screen does not return here.
                        finish();
                    }else {
                        showToast("正在下载必要的资源文件,请稍后再试");
                        startService(new Intent(baseContext, WKZipService.class));
                        finish();
                    }
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    // Asks again with the same permissions and message whenever any of them is
                    // denied.
                    checkPermission();//再次检查权限
                }
            };
            checkPermission();
        }
    }
    protected void checkPermission(){
        checkPermission(permissionlistener,"如果您不授予相机、蓝牙权限程序将无法正常为您服务\n" +
                        "\n请前往 [设置] > [权限] 打开相关的权限",
                Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN
        );
    }

    @Override
    public void initDefaultData(Intent intent) {
        // code keeps its default of 0 when the extra is missing, so the single-car screen is the
        // default target.
        code = intent.getIntExtra("code" ,code);
        carnum = intent.getStringExtra("plateNo_1");
        // getStringExtra returns null for a missing key, which replaces the "" initializer.
        carnum2 = intent.getStringExtra("plateNo2");
        // getParcelableExtra here requires the caller to put an ArCarModel as a Parcelable under
        // "arCarModel".
        arCarModel = intent.getParcelableExtra("arCarModel");
        angel = intent.getIntExtra("angel", 24);
        isTest = intent.getBooleanExtra("isTest", false);
    }


    @Override
    public void registerReceivers() {

    }

    @Override
    public void doAction() {

    }

}
