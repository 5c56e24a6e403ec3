/*
 * Carries one record with an id, a user id, an int cent, a reson, a store and a time, all strings
 * except cent. Plain getters and setters expose the fields. Parcelable support lets MainModel
 * write and read the record as one nested value.
 */
package com.elnolin.org.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MainPointModel implements Parcelable {
    public String id;
    public String userId;
    public int cent;
    public String reson;
    public String store;
    public String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCent() {
        return cent;
    }

    public void setCent(int cent) {
        this.cent = cent;
    }

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public MainPointModel() {
    }
    /**
     * MainModel's readParcelable finds this CREATOR by reflection, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<MainPointModel> CREATOR = new Creator<MainPointModel>() {
        @Override
        public MainPointModel createFromParcel(Parcel source) {
            return new MainPointModel(source);
        }

        @Override
        public MainPointModel[] newArray(int size) {
            return new MainPointModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six values in the order id, userId, cent, reson, store, time; any of the strings
        // may be null.
        dest.writeString(this.id);
        dest.writeString(this.userId);
        dest.writeInt(this.cent);
        dest.writeString(this.reson);
        dest.writeString(this.store);
        dest.writeString(this.time);
    }

    /**
     * Mirrors writeToParcel; a new field must sit at the same position on both sides, because a
     * Parcel carries no field names.
     */
    protected MainPointModel(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.cent = in.readInt();
        this.reson = in.readString();
        this.store = in.readString();
        this.time = in.readString();
    }
}
