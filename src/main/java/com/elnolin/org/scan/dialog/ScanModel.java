/*
 * Holds one title/content string pair for a scan list row, and makes it Parcelable by writing and
 * then reading str before strcont.
 */
package com.elnolin.org.scan.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanModel implements Parcelable {
    public String str;
    public String strcont;

    public String getStrcont() {
        return strcont;
    }

    public void setStrcont(String strcont) {
        this.strcont = strcont;
    }

    /**
     * 实际继承 Parcelable 必须按照下面的格式
     */
    public static final Creator<ScanModel> CREATOR = new Creator<ScanModel>() {

        @Override
        public ScanModel createFromParcel(Parcel source) {
            return new ScanModel(source);
        }

        @Override
        public ScanModel[] newArray(int size) {
            return new ScanModel[size];
        }

    };

    public static Creator<ScanModel> getCREATOR() {
        return CREATOR;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public ScanModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only two strings and no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.str);
        dest.writeString(this.strcont);
    }

    /**
     * The read order must match writeToParcel exactly. Swapping the two reads would swap title and
     * content.
     */
    protected ScanModel(Parcel in) {
        this.str = in.readString();
        this.strcont = in.readString();
    }
}
