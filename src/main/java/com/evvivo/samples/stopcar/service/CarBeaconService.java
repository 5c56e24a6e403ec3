/*
 * Scans for Bluetooth LE beacons, keeps strong readings whose major is 10001, and broadcasts up to
 * three of the strongest as a car_beacon intent. Each scan result is parsed by iBeaconClass,
 * screened by addDevice and buffered in listBeacons. Once more than interval ms has passed since
 * tempCurTime, the buffer is sorted by rssi, smoothed against the previous batch held in
 * listTempBeacons, sent under car_list and cleared. The Bluetooth state receiver lives from
 * onCreate to onDestroy, so a scan can begin after initIbeacon switches the adapter on; onDestroy
 * stops both scan callbacks.
 */
package com.evvivo.samples.stopcar.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.elnolin.org.base.util.XLogUtil;
import com.evvivo.samples.db.iBeacon;
import com.evvivo.samples.db.iBeaconClass;
import com.evvivo.samples.service.ScanWhenBluetoothOn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@TargetApi(21) public class CarBeaconService extends Service {

    private final static String TAG = "AR _BeaconService";

    private BluetoothAdapter  mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;

    private int base_minor = 0;

    /**
     * Readings accepted in the current window, at most one per minor because addDevice rejects
     * repeats; emptied after each broadcast.
     */
    private List<iBeacon> listBeacons = new ArrayList<iBeacon>();

    /**
     * The last broadcast batch with its smoothed rssi values; it seeds the next smoothing pass and
     * is replaced as a whole, so a minor missing from a batch loses its history.
     */
    private List<iBeacon> listTempBeacons = new ArrayList<iBeacon>();

    int maxInterval = 30000;
    /**
     * Minimum gap in ms between two broadcasts.
     */
    int interval = 1500;  //间隔时间
    long tempCurTime = 0 ;

    /**
     * Rebuilt for every broadcast.
     */
    private Intent intent;



    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(bluetoothOn, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, so a repeated start calls startLeScan again with the same
        // callback.
        initIbeacon();
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }


    final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Turns each byte into two uppercase hex digits, high nibble first; for example 0x3A becomes
     * "3A" and -1 becomes "FF".
     */
    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking drops the sign extension, so v stays in 0..255 and both indexes stay in
            // 0..15.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * @return 距离单位是米
     */
    @SuppressWarnings("unused")
    protected static double calculateAccuracy(int txPower, double rssi) {
        // An rssi of 0 carries no signal reading, so -1 marks the distance as unknown.
        if (rssi == 0) {
            return -1.0; // if we cannot determine accuracy, return -1.
        }

        // Both values are negative dBm, so ratio is above 1 when the signal is weaker than
        // txPower; with txPower -59, an rssi of -59 gives 0.89976 + 0.111 ≈ 1.01 m, and -50 gives
        // 0.847^11 ≈ 0.16 m.
        double ratio = rssi*1.0/txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio,11);
        }
        else {
            double accuracy =  (0.89976)*Math.pow(ratio,7.7095) + 0.111;
            return accuracy;
        }
    }

    /**
     * Must stay declared before bluetoothOn, whose initializer captures this field; field
     * initializers run in textual order, so swapping them would hand the receiver null. This
     * callback checks the window for every parsed reading, even a rejected one, and sorts before
     * smoothing, so the top three follow raw rssi.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device,
                             final int rssi, final byte[] spaceRecord) {

            long curTime = System.currentTimeMillis();

                // The result may be null; addDevice counts null as rejected, and the check below
                // skips it.
                iBeacon ibeacon = iBeaconClass.fromScanData(device, rssi,
                        spaceRecord);

                /** 添加beacon **/
                int addStatus = addDevice(ibeacon);

                if (addStatus == 1) {
                    listBeacons.add(ibeacon);
                }
                if (ibeacon != null) {
                    /** 1500毫秒排序一次,然后把前三发给广播 **/
                    if (curTime - tempCurTime > interval) {
                        if (listBeacons.size() > 0) {

                            // tempCurTime starts at 0, so the first accepted beacon is sent at
                            // once. A window closes with the first beacon reading more than 1500
                            // ms after the last send, whether addDevice accepts it or not.
                            tempCurTime = curTime;
                            XLogUtil.E("sizesize", listBeacons.size() + "||"
                                    + ibeacon.minor + "||" + ibeacon.rssi);

                            /** 排序 **/
                            Collections.sort(listBeacons, new Comparator<iBeacon>() {

                                // Descending by rssi, so -60 sorts ahead of -75; the subtraction
                                // cannot overflow because rssi values are small.
                                public int compare(iBeacon h1, iBeacon h2) {
                                    return h2.rssi - h1.rssi;
                                }
                            });

                            /** 滤波数据信息**/
                            if (listTempBeacons.size() == 0) {
                                // The first batch has no history, so it is stored unsmoothed.
                                listTempBeacons.addAll(listBeacons);
                            } else {
                                for (iBeacon ibnew : listBeacons) {
                                    for (iBeacon ibold : listTempBeacons) {
                                        if (ibnew.minor == ibold.minor) {
                                            // Weights history at 0.6, so new -70 over old -60
                                            // gives -28 - 36 = -64; the cast truncates toward
                                            // zero, so -65.4 becomes -65.
                                            ibnew.rssi = (int) (0.4 * ibnew.rssi
                                                    + 0.6 * ibold.rssi);
                                        }
                                    }

                                    Log.e("sizesize", ibnew.minor + "||" + ibnew.rssi);
                                }
                                // Both lists share the same iBeacon objects, so the smoothed
                                // values become the next history.
                                listTempBeacons.clear();
                                listTempBeacons.addAll(listBeacons);
                            }

                            /** 通过广播发送数据 **/
                            intent = new Intent("car_beacon");
                            // Sends the whole list when it holds three or fewer, otherwise only
                            // its first three after sorting.
                            if (listBeacons.size() <= 3) {
                                intent.putParcelableArrayListExtra("car_list", (ArrayList<iBeacon>) listBeacons);
                            } else {
                                List<iBeacon> paramList = new ArrayList<>();
                                paramList.add(listBeacons.get(0));
                                paramList.add(listBeacons.get(1));
                                paramList.add(listBeacons.get(2));
                                intent.putParcelableArrayListExtra("car_list", (ArrayList<iBeacon>) paramList);
                            }
                            XLogUtil.E("send1", "发送广播了");
                            sendBroadcast(intent);
                            // Starts an empty window; the next accepted reading of any minor is
                            // kept again.
                            listBeacons.clear();
                        }

                    }
                }
        }
    };

    /** Starts the scan once Bluetooth is on. */
    private final BroadcastReceiver bluetoothOn = new ScanWhenBluetoothOn(mLeScanCallback);

    /**
     * Feeds the same pipeline as mLeScanCallback, but the window is checked only after an accepted
     * reading, and smoothing runs before sorting, so the order reflects smoothed rssi.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            long curTime = System.currentTimeMillis();

            /** 转换成ibeacon **/
            iBeacon ibeacon = iBeaconClass.fromScanData(result.getDevice(),
                    result.getRssi(), result.getScanRecord().getBytes());

            /** 添加beacon **/
            int addStatus = addDevice(ibeacon);

            // Only a reading added to the buffer can close a window here.
            if (addStatus == 1) {
                listBeacons.add(ibeacon);
                /** 1500毫秒排序一次,然后把前三发给广播 **/
                if (curTime - tempCurTime > interval) {
                    if (listBeacons.size() > 0) {

                        tempCurTime = curTime;
                        XLogUtil.E("sizesize", listBeacons.size() + "||"
                                + ibeacon.minor + "||" + ibeacon.rssi);

                        /** 滤波数据信息**/
                        if (listTempBeacons.size() == 0) {
                            listTempBeacons.addAll(listBeacons);
                        } else {
                            for (iBeacon ibnew : listBeacons) {
                                for (iBeacon ibold : listTempBeacons) {
                                    if (ibnew.minor == ibold.minor) {
                                        ibnew.rssi = (int) (0.4 * ibnew.rssi
                                                + 0.6 * ibold.rssi);
                                    }
                                }
                                XLogUtil.E("sizesize", ibnew.minor + "||" + ibnew.rssi);
                            }

                            listTempBeacons.clear();
                            listTempBeacons.addAll(listBeacons);
                        }

                        /** 排序 **/
                        Collections.sort(listBeacons, new Comparator<iBeacon>() {

                            // Descending by rssi, strongest first.
                            public int compare(iBeacon h1, iBeacon h2) {
                                return h2.rssi - h1.rssi;
                            }
                        });

                        /** 通过广播发送数据 **/
                        intent = new Intent("car_beacon");
                        // At most three entries go out, the strongest after smoothing.
                        if (listBeacons.size() <= 3) {
                            intent.putParcelableArrayListExtra("car_list",
                                    (ArrayList<iBeacon>) listBeacons);

                        } else {
                            List<iBeacon> paramList = new ArrayList<iBeacon>();
                            paramList.add(listBeacons.get(0));
                            paramList.add(listBeacons.get(1));
                            paramList.add(listBeacons.get(2));

                            intent.putParcelableArrayListExtra("car_list",
                                    (ArrayList<iBeacon>) paramList);
                        }
                        XLogUtil.E("send1", "发送广播了");

                        sendBroadcast(intent);
                        // The next window starts empty.
                        listBeacons.clear();
                    }
                }
            }
        }
    };

    /**
     * rssi 过弱、major 不符或 minor 已在列表中时返回0,否则返回1
     */
    private int addDevice(iBeacon beacon) {
        // 1 means accept; the caller adds the beacon to listBeacons.
        int result = 1;
        // Keeps only readings stronger than -90 dBm; exactly -90 is rejected.
        beacon = beacon == null ? null : beacon.rssi > -90 ? beacon : null;
        // Keeps only major 10001; any other major, or a null beacon, returns 0.
        beacon = beacon == null ? null : beacon.major == 10001 ? beacon : null;
        if(beacon == null){
            return 0 ;
        }

        // The first reading of a minor wins for the rest of the window; later ones are dropped,
        // not merged.
        for (iBeacon ib : listBeacons) {
            if (beacon.minor == ib.minor) {
                result = 0;
                break;
            }
        }

        return result;
    }

    private ArrayList<iBeacon> mLeDevices = new ArrayList<iBeacon>();

    /**
     * Either starts the legacy scan at once or enables the adapter and leaves starting it to the
     * state receiver.
     */
    private void initIbeacon() {
        // Initializes Bluetooth adapter.
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        // Needs an adapter, API level 19 or higher and the BLE hardware feature.
        if (mBluetoothAdapter != null
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && this.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            if (!mBluetoothAdapter.isEnabled()) {
                // bluetoothOn starts the scan once the adapter is on.
                mBluetoothAdapter.enable();
            } else {
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        } else {
            // Without these the service stops itself and no scan runs.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Must run even when no scan started, since onCreate always registers the receiver.
        unregisterReceiver(bluetoothOn);
        if (mBluetoothAdapter != null) {
            // getBluetoothLeScanner exists only from API 21, so the newer scan is stopped only
            // there.
            if (Build.VERSION.SDK_INT >= 21) {
                BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
                if (scanCallback != null && scanner != null) {
                    scanner.stopScan(scanCallback);
                }
            }
            // The scan is always started through startLeScan, so stop it the same way.
            if (mLeScanCallback != null) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
        super.onDestroy();
    }
}
