/*
 * Carries one coupon row between screens: the no-argument constructor and setters build it,
 * writeToParcel and the Parcel constructor move it through an Intent, and equals and hashCode let
 * the copy that comes back be matched by couponId alone.
 */
package com.elnolin.org.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A collected coupon of a shop.
 */
public class ShopDetailModel implements Parcelable {
    public String couponId;
    public String couponName;
    public String collectId;
    public boolean collectState;

    public ShopDetailModel() {
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public boolean isCollectState() {
        return collectState;
    }

    public void setCollectState(boolean collectState) {
        this.collectState = collectState;
    }

/**
 * Two ShopDetailModels are equal when their couponId is, so a copy that came back through an Intent
 * finds its row in the list (contains / indexOf / remove).
 */
@Override
public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ShopDetailModel)) return false;
    ShopDetailModel other = (ShopDetailModel) o;
    // A model whose couponId is null equals only itself, since the identity test above is then the
    // only way to true.
    return couponId != null && couponId.equals(other.couponId);
}

@Override
public int hashCode() {
    // Uses only couponId, as equals does, so equal models always give the same hash.
    return couponId == null ? 0 : couponId.hashCode();
}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in exactly the order the Parcel constructor reads them; adding or
        // moving a field means changing both.
        dest.writeString(this.couponId);
        dest.writeString(this.couponName);
        dest.writeString(this.collectId);
        // The boolean goes out as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.collectState ? (byte) 1 : (byte) 0);
    }

    protected ShopDetailModel(Parcel in) {
        this.couponId = in.readString();
        this.couponName = in.readString();
        this.collectId = in.readString();
        this.collectState = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<ShopDetailModel> CREATOR = new Creator<ShopDetailModel>() {
        @Override
        public ShopDetailModel createFromParcel(Parcel source) {
            return new ShopDetailModel(source);
        }

        @Override
        public ShopDetailModel[] newArray(int size) {
            return new ShopDetailModel[size];
        }
    };
}
