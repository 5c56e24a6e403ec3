/*
 * Carries an event's id, name, image address and start time, all as strings, between screens as a
 * Parcelable. It has no accessors, so callers read and write the public fields directly.
 */
package com.elnolin.org.event.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promotion or event the member can collect.
 */
public class EventModel implements Parcelable {
    public String proId;
    public String proName;
    public String imgUrl;
    public String startTime;

    public EventModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(proId);
        dest.writeString(proName);
        dest.writeString(imgUrl);
        dest.writeString(startTime);
    }

    /**
     * Reads the four strings in the same order writeToParcel wrote them; adding a field means
     * changing both places together.
     */
    protected EventModel(Parcel in) {
        proId = in.readString();
        proName = in.readString();
        imgUrl = in.readString();
        startTime = in.readString();
    }

    public static final Creator<EventModel> CREATOR = new Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel source) {
            return new EventModel(source);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };
}
