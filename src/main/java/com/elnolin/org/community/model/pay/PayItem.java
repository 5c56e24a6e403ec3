/*
 * Describes one fee item with its id, name and arrears in cents, and travels between screens as a
 * Parcelable. Identity rests solely on itemID: equals and hashCode read only that field, so name
 * and arrears never affect list lookups or hash-set membership.
 */
package com.elnolin.org.community.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A fee item (e.g. property fee) with its arrears in cents.
 */
public class PayItem implements Parcelable {
    public String itemID;
    public String itemName;
    public long totalArrears;

    /**
     * Builds an item holding only its id, which is enough to serve as a key for equals-based
     * searches.
     */
    public PayItem(String itemID) {
        this.itemID = itemID;
    }

    public PayItem() {
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public long getTotalArrears() {
        return totalArrears;
    }

    public void setTotalArrears(long totalArrears) {
        this.totalArrears = totalArrears;
    }

/**
 * Two PayItems are equal when their itemID is, so a copy that came back through an Intent
 * finds its row in the list (contains / indexOf / remove).
 */
@Override
public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PayItem)) return false;
    PayItem other = (PayItem) o;
    // An item whose itemID is null equals nothing but itself, not even another item with a null
    // id, because the same-object case was already handled above.
    return itemID != null && itemID.equals(other.itemID);
}

@Override
public int hashCode() {
    // Kept consistent with equals: equal ids give equal hashes, and a null id hashes to 0.
    return itemID == null ? 0 : itemID.hashCode();
}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemID);
        dest.writeString(this.itemName);
        dest.writeLong(this.totalArrears);
    }

    /**
     * The field order must mirror writeToParcel: two strings, then the long.
     */
    protected PayItem(Parcel in) {
        this.itemID = in.readString();
        this.itemName = in.readString();
        this.totalArrears = in.readLong();
    }

    public static final Creator<PayItem> CREATOR = new Creator<PayItem>() {
        @Override
        public PayItem createFromParcel(Parcel source) {
            return new PayItem(source);
        }

        @Override
        public PayItem[] newArray(int size) {
            return new PayItem[size];
        }
    };
}
