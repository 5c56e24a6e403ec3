/*
 * Parcelable holder for one walk entry, made of three strings; the distance is kept as text, not a
 * number. CREATOR rebuilds it from a Parcel.
 */
package com.elnolin.org.main.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Home floor "my walk": time, distance and a line of text.
 */
public class MainWalkModel implements Parcelable {
    public String time;
    public String meter;
    public String text;

    public MainWalkModel() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMeter() {
        return meter;
    }

    public void setMeter(String meter) {
        this.meter = meter;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order time, meter, text must match the Parcel constructor's reads one for one.
        dest.writeString(this.time);
        dest.writeString(this.meter);
        dest.writeString(this.text);
    }

    /**
     * Reads back in the order writeToParcel wrote; nulls stay null.
     */
    protected MainWalkModel(Parcel in) {
        this.time = in.readString();
        this.meter = in.readString();
        this.text = in.readString();
    }

    /**
     * Android's Parcelable contract requires this static factory.
     */
    public static final Creator<MainWalkModel> CREATOR = new Creator<MainWalkModel>() {
        @Override
        public MainWalkModel createFromParcel(Parcel source) {
            return new MainWalkModel(source);
        }

        @Override
        public MainWalkModel[] newArray(int size) {
            return new MainWalkModel[size];
        }
    };
}
