/*
 * Sign-in data for a floor: a flag, a contCount, a cent value and a time string. Accessors expose
 * the fields, and a Parcelable form is used when MainModel writes and reads its sign section.
 */
package com.elnolin.org.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MainSignModel implements Parcelable{
    public boolean isSignin;
    public int contCount;
    public int cent;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String time;

    public boolean isSignin() {
        return isSignin;
    }

    public void setSignin(boolean signin) {
        isSignin = signin;
    }

    public int getContCount() {
        return contCount;
    }

    public void setContCount(int contCount) {
        this.contCount = contCount;
    }

    public int getCent() {
        return cent;
    }

    public void setCent(int cent) {
        this.cent = cent;
    }

    public MainSignModel() {
    }
    public static final Creator<MainSignModel> CREATOR = new Creator<MainSignModel>() {
        @Override
        public MainSignModel createFromParcel(Parcel source) {
            return new MainSignModel(source);
        }

        @Override
        public MainSignModel[] newArray(int size) {
            return new MainSignModel[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 for true and 0 for false, followed by contCount,
        // cent and time in that order.
        dest.writeByte(this.isSignin ? (byte) 1 : (byte) 0);
        dest.writeInt(this.contCount);
        dest.writeInt(this.cent);
        dest.writeString(this.time);
    }

    protected MainSignModel(Parcel in) {
        // Any nonzero byte reads back as true; the remaining three values follow in the same order
        // as the writes.
        this.isSignin = in.readByte() != 0;
        this.contCount = in.readInt();
        this.cent = in.readInt();
        this.time = in.readString();
    }
}
