/*
 * Parcelable holder for one parking entry. Four strings, including the fee as text, are followed
 * by an int count of free spaces, and CREATOR rebuilds the object from a Parcel.
 */
package com.elnolin.org.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home floor "my parking": car, location, fee and free spaces.
 */
public class MainParkModel implements Parcelable {
    public String time;
    public String carNumber;
    public String loc;
    public String fee;
    /**
     * A primitive, so it is 0 when never set, never null.
     */
    public int freeNumber;

    public MainParkModel() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getFreeNumber() {
        return freeNumber;
    }

    public void setFreeNumber(int freeNumber) {
        this.freeNumber = freeNumber;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings are written and then the int, last. The Parcel constructor reads with
        // readString four times and then readInt, so the types and order must stay aligned or
        // reading goes wrong.
        dest.writeString(this.time);
        dest.writeString(this.carNumber);
        dest.writeString(this.loc);
        dest.writeString(this.fee);
        dest.writeInt(this.freeNumber);
    }

    /**
     * Mirrors writeToParcel: four strings, then the int.
     */
    protected MainParkModel(Parcel in) {
        this.time = in.readString();
        this.carNumber = in.readString();
        this.loc = in.readString();
        this.fee = in.readString();
        this.freeNumber = in.readInt();
    }

    /**
     * Android's Parcelable contract requires this static CREATOR.
     */
    public static final Creator<MainParkModel> CREATOR = new Creator<MainParkModel>() {
        @Override
        public MainParkModel createFromParcel(Parcel source) {
            return new MainParkModel(source);
        }

        @Override
        public MainParkModel[] newArray(int size) {
            return new MainParkModel[size];
        }
    };
}
