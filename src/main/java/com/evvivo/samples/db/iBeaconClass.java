package com.evvivo.samples.db;

import android.bluetooth.BluetoothDevice;

/**
 * Reads an iBeacon out of a BLE advertisement: the manufacturer block 0x02 0x15 followed by the
 * 16-byte proximity UUID, major, minor (big-endian) and the signed 1 m tx power.
 */
public class iBeaconClass {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** The beacon, or null when scanData is not an iBeacon advertisement. */
    public static iBeacon fromScanData(BluetoothDevice device, int rssi, byte[] scanData) {
        if (scanData == null) {
            return null;
        }
        int start = -1;
        for (int i = 0; i + 24 < scanData.length; i++) {
            if ((scanData[i] & 0xff) == 0x02 && (scanData[i + 1] & 0xff) == 0x15) {
                start = i + 2;
                break;
            }
        }
        if (start < 0) {
            return null;
        }
        iBeacon beacon = new iBeacon();
        beacon.major = ((scanData[start + 16] & 0xff) << 8) | (scanData[start + 17] & 0xff);
        beacon.minor = ((scanData[start + 18] & 0xff) << 8) | (scanData[start + 19] & 0xff);
        beacon.txPower = scanData[start + 20];
        beacon.rssi = rssi;

        StringBuilder uuid = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            int v = scanData[start + i] & 0xff;
            uuid.append(HEX[v >>> 4]).append(HEX[v & 0x0f]);
            if (i == 3 || i == 5 || i == 7 || i == 9) {
                uuid.append('-');
            }
        }
        beacon.proximityUuid = uuid.toString();

        if (device != null) {
            beacon.bluetoothAddress = device.getAddress();
            try {
                beacon.name = device.getName();
            } catch (SecurityException e) {
                beacon.name = null;
            }
        }
        return beacon;
    }
}
