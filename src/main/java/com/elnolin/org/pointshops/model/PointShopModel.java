/*
 * Product name and image URL, made Parcelable so a product can travel in a Bundle or Intent.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.elnolin.org.pointshops.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product of the points shop.
 */
public class PointShopModel implements Parcelable {
    public String proName;
    public String imgUrl;

    public PointShopModel() {
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name first, then the URL; the Parcel constructor reads in this same order,
        // and reordering one side alone would swap the two fields.
        dest.writeString(this.proName);
        dest.writeString(this.imgUrl);
    }

    protected PointShopModel(Parcel in) {
        this.proName = in.readString();
        this.imgUrl = in.readString();
    }

    /**
     * Android builds instances from a parcel through this public static CREATOR.
     */
    public static final Creator<PointShopModel> CREATOR = new Creator<PointShopModel>() {
        @Override
        public PointShopModel createFromParcel(Parcel source) {
            return new PointShopModel(source);
        }

        @Override
        public PointShopModel[] newArray(int size) {
            return new PointShopModel[size];
        }
    };
}
