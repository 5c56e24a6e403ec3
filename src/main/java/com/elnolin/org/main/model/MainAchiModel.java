/*
 * Parcelable holder for one achievement entry: a time plus the achievement's name, description and
 * image, all stored as strings. It is rebuilt from a Parcel through CREATOR.
 */
package com.elnolin.org.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home floor "my achievement".
 */
public class MainAchiModel implements Parcelable {
    public String time;
    public String achievementName;
    public String achievementDesc;
    public String achievementImage;

    public MainAchiModel() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAchievementName() {
        return achievementName;
    }

    public void setAchievementName(String achievementName) {
        this.achievementName = achievementName;
    }

    public String getAchievementDesc() {
        return achievementDesc;
    }

    public void setAchievementDesc(String achievementDesc) {
        this.achievementDesc = achievementDesc;
    }

    public String getAchievementImage() {
        return achievementImage;
    }

    public void setAchievementImage(String achievementImage) {
        this.achievementImage = achievementImage;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings are written in a fixed order that the Parcel constructor reads back in the
        // same order. A new field must be added at the same position in both places, or values
        // land in the wrong fields.
        dest.writeString(this.time);
        dest.writeString(this.achievementName);
        dest.writeString(this.achievementDesc);
        dest.writeString(this.achievementImage);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a null field written there comes back as
     * null.
     */
    protected MainAchiModel(Parcel in) {
        this.time = in.readString();
        this.achievementName = in.readString();
        this.achievementDesc = in.readString();
        this.achievementImage = in.readString();
    }

    /**
     * Android's Parcelable contract requires this static field to recreate instances and arrays.
     */
    public static final Creator<MainAchiModel> CREATOR = new Creator<MainAchiModel>() {
        @Override
        public MainAchiModel createFromParcel(Parcel source) {
            return new MainAchiModel(source);
        }

        @Override
        public MainAchiModel[] newArray(int size) {
            return new MainAchiModel[size];
        }
    };
}
