package com.evvivo.samples.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a BLE scan with the given callback when Bluetooth reports that it is on, after enable()
 * or the user switched it on. The beacon services register it for ACTION_STATE_CHANGED.
 */
public class ScanWhenBluetoothOn extends BroadcastReceiver {
    private final BluetoothAdapter.LeScanCallback callback;

    public ScanWhenBluetoothOn(BluetoothAdapter.LeScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
            BluetoothAdapter.getDefaultAdapter().startLeScan(callback);
        }
    }
}
