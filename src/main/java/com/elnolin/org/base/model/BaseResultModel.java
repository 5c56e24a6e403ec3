/*
 * Carries a result code, a message and a data string between Android components through a Parcel.
 * writeToParcel and the Parcel constructor must handle the three fields in the same order, and
 * CREATOR rebuilds instances from that stream.
 */
package com.elnolin.org.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResultModel implements Parcelable {
    public String resCode;
    public String resMsg;
    public String data;

    public BaseResultModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resCode);
        dest.writeString(this.resMsg);
        dest.writeString(this.data);
    }

    /**
     * Reads the strings back in the exact order writeToParcel wrote them; reordering either side
     * would swap the values of resCode, resMsg and data.
     */
    protected BaseResultModel(Parcel in) {
        this.resCode = in.readString();
        this.resMsg = in.readString();
        this.data = in.readString();
    }

    public static final Creator<BaseResultModel> CREATOR = new Creator<BaseResultModel>() {
        @Override
        public BaseResultModel createFromParcel(Parcel source) {
            return new BaseResultModel(source);
        }

        @Override
        public BaseResultModel[] newArray(int size) {
            return new BaseResultModel[size];
        }
    };
}
