/*
 * Mission data for a floor: description, image, name and time, all strings. Accessors expose the
 * fields, and Parcelable support lets MainModel write and read this model as one nested value.
 */
package com.elnolin.org.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MainTaskModel implements Parcelable {
    public String missionDesc;
    public String missionImage;
    public String missionName;
    public String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMissionDesc() {
        return missionDesc;
    }

    public void setMissionDesc(String missionDesc) {
        this.missionDesc = missionDesc;
    }

    public String getMissionImage() {
        return missionImage;
    }

    public void setMissionImage(String missionImage) {
        this.missionImage = missionImage;
    }

    public String getMissionName() {
        return missionName;
    }

    public void setMissionName(String missionName) {
        this.missionName = missionName;
    }

    public MainTaskModel() {
    }
    /**
     * newArray only allocates the array; each slot stays null until it is filled.
     */
    public static final Creator<MainTaskModel> CREATOR = new Creator<MainTaskModel>() {
        @Override
        public MainTaskModel createFromParcel(Parcel source) {
            return new MainTaskModel(source);
        }

        @Override
        public MainTaskModel[] newArray(int size) {
            return new MainTaskModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four strings in a fixed order. Because a Parcel carries no field names, swapping
        // two writes would silently put one string into another field.
        dest.writeString(this.missionDesc);
        dest.writeString(this.missionImage);
        dest.writeString(this.missionName);
        dest.writeString(this.time);
    }

    /**
     * Reads the four strings back in the same order as writeToParcel; a new field needs the same
     * position on both sides.
     */
    protected MainTaskModel(Parcel in) {
        this.missionDesc = in.readString();
        this.missionImage = in.readString();
        this.missionName = in.readString();
        this.time = in.readString();
    }
}
