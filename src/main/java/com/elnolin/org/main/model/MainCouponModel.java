/*
 * Parcelable holder for one coupon entry, made of three strings: time, name and an end-of-use
 * value kept as text. CREATOR rebuilds it from a Parcel.
 */
package com.elnolin.org.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home floor "my coupon".
 */
public class MainCouponModel implements Parcelable {
    public String time;
    public String couponName;
    public String useEnd;

    public MainCouponModel() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getUseEnd() {
        return useEnd;
    }

    public void setUseEnd(String useEnd) {
        this.useEnd = useEnd;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order time, couponName, useEnd must match the Parcel constructor's reads. A field
        // added in only one place would shift every later value.
        dest.writeString(this.time);
        dest.writeString(this.couponName);
        dest.writeString(this.useEnd);
    }

    /**
     * Mirrors writeToParcel's order exactly.
     */
    protected MainCouponModel(Parcel in) {
        this.time = in.readString();
        this.couponName = in.readString();
        this.useEnd = in.readString();
    }

    /**
     * Android's Parcelable contract requires this static factory.
     */
    public static final Creator<MainCouponModel> CREATOR = new Creator<MainCouponModel>() {
        @Override
        public MainCouponModel createFromParcel(Parcel source) {
            return new MainCouponModel(source);
        }

        @Override
        public MainCouponModel[] newArray(int size) {
            return new MainCouponModel[size];
        }
    };
}
