package com.elnolin.org.event.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promotion or event the member can collect.
 */
public class EventModel implements Parcelable {

    public EventModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected EventModel(Parcel in) {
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
