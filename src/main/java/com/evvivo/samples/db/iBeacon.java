/*
 * Carries one decoded beacon between components by writing its fields to a Parcel and reading them
 * back in one fixed order.
 */
package com.evvivo.samples.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One iBeacon advertisement as read by iBeaconClass.fromScanData; sent in broadcasts as a
 * Parcelable list.
 */
public class iBeacon implements Parcelable {
    public String name;
    public int major;
    public int minor;
    public String proximityUuid;
    public String bluetoothAddress;
    public int txPower;
    public int rssi;

    public iBeacon() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (name, major, minor, UUID,
     * address, txPower, rssi); adding or moving a field means changing both methods together, or
     * every later value lands in the wrong field.
     */
    protected iBeacon(Parcel in) {
        name = in.readString();
        major = in.readInt();
        minor = in.readInt();
        proximityUuid = in.readString();
        bluetoothAddress = in.readString();
        txPower = in.readInt();
        rssi = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeString(proximityUuid);
        dest.writeString(bluetoothAddress);
        dest.writeInt(txPower);
        dest.writeInt(rssi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<iBeacon> CREATOR = new Creator<iBeacon>() {
        @Override
        public iBeacon createFromParcel(Parcel in) {
            return new iBeacon(in);
        }

        @Override
        public iBeacon[] newArray(int size) {
            return new iBeacon[size];
        }
    };
}
