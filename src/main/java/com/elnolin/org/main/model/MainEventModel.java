/*
 * Parcelable holder for one event entry, made of two strings: name and description. CREATOR
 * rebuilds it from a Parcel.
 */
package com.elnolin.org.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home floor "my event".
 */
public class MainEventModel implements Parcelable {
    public String activityName;
    public String activityDesc;

    public MainEventModel() {
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name is written before description; the Parcel constructor must read them in that same
        // order, or the two would swap.
        dest.writeString(this.activityName);
        dest.writeString(this.activityDesc);
    }

    /**
     * Reads in the order writeToParcel wrote.
     */
    protected MainEventModel(Parcel in) {
        this.activityName = in.readString();
        this.activityDesc = in.readString();
    }

    /**
     * Required by Android's Parcelable contract to recreate instances and arrays.
     */
    public static final Creator<MainEventModel> CREATOR = new Creator<MainEventModel>() {
        @Override
        public MainEventModel createFromParcel(Parcel source) {
            return new MainEventModel(source);
        }

        @Override
        public MainEventModel[] newArray(int size) {
            return new MainEventModel[size];
        }
    };
}
