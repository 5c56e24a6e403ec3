/*
 * Parcelable holder for one ranking entry. Four strings (time, user head, user name, exponent) are
 * followed by an int rank, and CREATOR rebuilds the object from a Parcel.
 */
package com.elnolin.org.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home floor "my ranking".
 */
public class MainRankModel implements Parcelable {
    public String time;
    public String userHead;
    public String userName;
    public String exponent;
    /**
     * A primitive, so it defaults to 0 when the source omits it.
     */
    public int rank;

    public MainRankModel() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getExponent() {
        return exponent;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings are written first and the int rank last. The Parcel constructor must keep
        // this exact type and order, or fields shift.
        dest.writeString(this.time);
        dest.writeString(this.userHead);
        dest.writeString(this.userName);
        dest.writeString(this.exponent);
        dest.writeInt(this.rank);
    }

    /**
     * Reads four strings, then one int, matching writeToParcel.
     */
    protected MainRankModel(Parcel in) {
        this.time = in.readString();
        this.userHead = in.readString();
        this.userName = in.readString();
        this.exponent = in.readString();
        this.rank = in.readInt();
    }

    /**
     * Required by Android's Parcelable contract to recreate instances.
     */
    public static final Creator<MainRankModel> CREATOR = new Creator<MainRankModel>() {
        @Override
        public MainRankModel createFromParcel(Parcel source) {
            return new MainRankModel(source);
        }

        @Override
        public MainRankModel[] newArray(int size) {
            return new MainRankModel[size];
        }
    };
}
