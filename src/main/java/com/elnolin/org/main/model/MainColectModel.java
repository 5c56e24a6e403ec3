/*
 * Parcelable holder for one collection entry, made of three strings: time, name and description.
 * CREATOR rebuilds it from a Parcel.
 */
package com.elnolin.org.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home floor "my collection".
 */
public class MainColectModel implements Parcelable {
    public String time;
    public String collectName;
    public String collectDesc;

    public MainColectModel() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public String getCollectDesc() {
        return collectDesc;
    }

    public void setCollectDesc(String collectDesc) {
        this.collectDesc = collectDesc;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (time, name, description) must stay identical to the read order in
        // the Parcel constructor. Otherwise values swap fields without any error.
        dest.writeString(this.time);
        dest.writeString(this.collectName);
        dest.writeString(this.collectDesc);
    }

    /**
     * Reads back the three strings in the order written; nulls survive as nulls.
     */
    protected MainColectModel(Parcel in) {
        this.time = in.readString();
        this.collectName = in.readString();
        this.collectDesc = in.readString();
    }

    /**
     * Required by Android's Parcelable contract to recreate instances.
     */
    public static final Creator<MainColectModel> CREATOR = new Creator<MainColectModel>() {
        @Override
        public MainColectModel createFromParcel(Parcel source) {
            return new MainColectModel(source);
        }

        @Override
        public MainColectModel[] newArray(int size) {
            return new MainColectModel[size];
        }
    };
}
