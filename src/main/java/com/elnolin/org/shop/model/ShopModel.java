/*
 * Holds one store for the shop lists and lets it travel between screens as a Parcelable. Setters
 * fill it, writeToParcel flattens the six fields and the Parcel constructor restores them in the
 * same order. Identity is the storeId alone, so a copy rebuilt from an Intent still matches the
 * original row in a list even when its other fields, such as isCollect, have changed.
 */
package com.elnolin.org.shop.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop (store) as the shop lists show it.
 */
public class ShopModel implements Parcelable {
    public String storeId;
    public String storeName;
    public String logo;
    public String banner;
    public String address;
    public boolean isCollect;

    public ShopModel() {
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

/**
 * Two ShopModels are equal when their storeId is, so a copy that came back through an Intent
 * finds its row in the list (contains / indexOf / remove).
 */
@Override
public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ShopModel)) return false;
    ShopModel other = (ShopModel) o;
    // A store with a null storeId equals only itself, through the identity test above.
    return storeId != null && storeId.equals(other.storeId);
}

@Override
public int hashCode() {
    // Hashes storeId only, matching equals; a null storeId hashes to 0.
    return storeId == null ? 0 : storeId.hashCode();
}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field, or values land in the wrong fields.
        dest.writeString(this.storeId);
        dest.writeString(this.storeName);
        dest.writeString(this.logo);
        dest.writeString(this.banner);
        dest.writeString(this.address);
        // isCollect is sent as a byte, 1 for true and 0 for false, because it is read back with
        // readByte.
        dest.writeByte(this.isCollect ? (byte) 1 : (byte) 0);
    }

    protected ShopModel(Parcel in) {
        this.storeId = in.readString();
        this.storeName = in.readString();
        this.logo = in.readString();
        this.banner = in.readString();
        this.address = in.readString();
        this.isCollect = in.readByte() != 0;
    }

    /**
     * The static CREATOR field is what Android uses to turn a Parcel back into a ShopModel or an
     * array of them.
     */
    public static final Creator<ShopModel> CREATOR = new Creator<ShopModel>() {
        @Override
        public ShopModel createFromParcel(Parcel source) {
            return new ShopModel(source);
        }

        @Override
        public ShopModel[] newArray(int size) {
            return new ShopModel[size];
        }
    };
}
