/*
 * Runs a Bluetooth LE scan in the background and broadcasts the strongest nearby beacons in rounds
 * at least 1.5 seconds apart. onStartCommand either turns the adapter on or starts the scan, and
 * the receiver registered in onCreate starts the scan once Bluetooth comes on. Each scan result
 * passes through addDevice into listBeacons. When a round ends, that list is sorted by signal
 * strength, smoothed against the previous round in listTempBeacons, and sent as a "beacon"
 * broadcast of at most five entries before it is emptied. onDestroy unregisters the receiver and
 * stops the scan.
 */
package com.evvivo.samples.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.evvivo.samples.db.iBeacon;
import com.evvivo.samples.db.iBeaconClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BeaconService extends Service {
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    /**
     * Beacons accepted in the current round, holding at most one per minor, and emptied after each
     * broadcast.
     */
    private ArrayList<iBeacon> listBeacons = new ArrayList<>();
    private static final String TAG = "AR _BeaconService";
    /**
     * The previous round's beacons. Their already smoothed RSSI values feed the next average, so
     * each value is a running blend of all earlier rounds.
     */
    private List<iBeacon> listTempBeacons = new ArrayList<>();
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    int maxInterval =(30*1000); //最大更新时间
    int interval = 1500; //ms
    /**
     * Time of the last broadcast; a round can close only after more than interval ms have passed
     * since it.
     */
    long tempCurTime = 0; //时间记录 执行有效
    private Intent intent;
    /**
     * Declared above bluetoothOn so that its field initializer receives this callback already set,
     * not null.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi,
                                     byte[] scanRecord) {
                    long  curTime = System.currentTimeMillis();
                    // A null result is rejected by addDevice and skipped by the round check below.
                    iBeacon ibeacon = iBeaconClass.fromScanData(device, rssi, scanRecord);
                    if(addDevice(ibeacon) == 1){
                        listBeacons.add(ibeacon);
                    }
                    // Any beacon reading, accepted or not, can end the round, so rounds go on
                    // while only beacons already heard stay in range.
                    if(ibeacon != null){
                        //计算是否过期
                        if(   curTime - tempCurTime>  interval){
                            // If nothing was accepted, tempCurTime is not moved, so the next
                            // accepted reading closes the round at once.
                            if(listBeacons.size() > 0){
                                tempCurTime = curTime;
                                //排序
                                Collections.sort(listBeacons, new Comparator<iBeacon>() {
                                    @Override
                                    public int compare(iBeacon h1, iBeacon h2) {

                                        // Descending RSSI: a beacon at -60 sorts before one at
                                        // -75, so the strongest signal comes first.
                                        return (h2.rssi - h1.rssi) ;
                                    }
                                });

                                //平均法
                                //1。临时队列是否为0 为空放入
                                if(listTempBeacons.size() == 0){
                                    // First round: there is nothing to blend with, so the raw
                                    // values become the baseline.
                                    listTempBeacons.addAll(listBeacons);
                                }else {
                                    //同一minor与上一组加权平均（本次0.4，上次0.6）
                                    for (iBeacon beacon1 : listBeacons) {
                                        for (iBeacon beacon2 : listTempBeacons) {
                                            if(beacon1.minor == beacon2.minor){
                                                // A beacon also seen last round keeps 40% of its new
                                                // reading and 60% of the old one. For example, new
                                                // -71 and old -80 give -28.4 + -48 = -76.4, which
                                                // the int cast truncates to -76. Beacons not seen
                                                // last round keep their raw value. The sort above
                                                // ran on raw values, so the five sent are picked by
                                                // this round's raw RSSI.
                                                beacon1.rssi = (int) (beacon1.rssi *0.4 + beacon2.rssi*0.6);
                                            }

                                        }
                                    }
                                    // The baseline becomes this round's objects, so beacons
                                    // missing from this round drop out of it.
                                    listTempBeacons.clear();
                                    listTempBeacons.addAll(listBeacons);
                                }

                                intent = new Intent("beacon");
                                //如果大于5个就只发送前5个（按照rssi排序）
                                if(listBeacons.size()>5){
                                    ArrayList<iBeacon> iBeaconArrayList =new ArrayList<iBeacon>();
                                    for(int i=0;i<5;i++){
                                        iBeaconArrayList.add(listBeacons.get(i));
                                    }
                                    // Receivers read the beacons from the "book_list" extra, with
                                    // "type" set to 1.
                                    intent.putExtra("type",1).putParcelableArrayListExtra("book_list", iBeaconArrayList);
                                }else{//如果小于5就直接发送
                                    intent.putExtra("type",1).putParcelableArrayListExtra("book_list", listBeacons);
                                }
                                sendBroadcast(intent);

                                // Emptied only after sending, so the next round starts with no
                                // minors and addDevice accepts each one again.
                                listBeacons.clear();
                            }
                        }
                    }

                }
            };



    final static char[] hexArray = "0123456789ABCDEF".toCharArray();
    /**
     * Encodes each byte as two uppercase hex digits, high nibble first, so {0x0A, (byte) 0xFF}
     * becomes "0AFF"; the & 0xFF stops negative bytes from sign-extending.
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
    public BeaconService() {
    }

    /**
     * Returns -1 when rssi is 0; otherwise it applies a power curve to rssi / txPower. When rssi
     * equals txPower the ratio is 1, giving 0.89976 + 0.111 = 1.01076.
     */
    protected static double calculateAccuracy(int txPower, double rssi) {

        if (rssi == 0) {
            return -1.0; // if we cannot determine accuracy, return -1.
        }

        double ratio = rssi * 1.0 / txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio, 11);
        } else {
            double accuracy = (0.89976) * Math.pow(ratio, 7.7095) + 0.111;
            return accuracy;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // service.
        registerReceiver(bluetoothOn, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /** Starts the scan once Bluetooth is on. */
    private final BroadcastReceiver bluetoothOn = new ScanWhenBluetoothOn(mLeScanCallback);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initIbeacon();
        // 1 is Service.START_STICKY, so the system may recreate the service, and every start
        // command runs initIbeacon again.
        return 1;
    }


    private void initIbeacon() {
        //获取蓝牙设备
        if(mBluetoothAdapter == null){
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // Scanning needs an adapter, API level 19 or higher and the LE feature; without any one of
        // them the service stops itself.
        if(mBluetoothAdapter != null && Build.VERSION.SDK_INT >= 19
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
            if (!mBluetoothAdapter.isEnabled()) {
                // bluetoothOn starts the scan once the adapter reports that it is on.
                mBluetoothAdapter.enable();
            } else {
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        }else{
            stopSelf();
        }

    }

    @Override
    public void onDestroy() {
        unregisterReceiver(bluetoothOn);
        // The adapter stays null if initIbeacon never ran, so the scan is stopped only when one
        // was obtained.
        if( mLeScanCallback != null && mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        super.onDestroy();
    }

    private  ArrayList<iBeacon> mLeDevices = new ArrayList<>();
    /**
     * Returns 1 only when the reading is non-null, its RSSI is above -88, its major is 10001 and
     * no beacon with the same minor is already in this round; otherwise it returns 0. A later
     * reading of the same minor in one round is dropped, so the first one counts.
     */
    private  int addDevice(iBeacon device){
        int useful = 1;
        if(device == null){
            useful = 0;
        }
        if(device == null || device .rssi <= -88 ){
            useful = 0;
        }
        if(device == null || device.major != 10001){
            useful = 0;
        }
        for (iBeacon ibeacondevice : listBeacons){
            if(device == null || (device.minor == ibeacondevice.minor) ){
                useful = 0;
            }
        }
        return useful;
    }
}
