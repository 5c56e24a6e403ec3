/*
 * Holds a payment amount in cents together with the month it covers, and can be passed between
 * screens as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order: the long first, then the string.
 */
package com.elnolin.org.community.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The amount chosen for payment (in cents) and the month it pays up to.
 */
public class MoneyModel implements Parcelable {
    public long totalMoney;
    public String queryMonth;

    public MoneyModel() {
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getQueryMonth() {
        return queryMonth;
    }

    public void setQueryMonth(String queryMonth) {
        this.queryMonth = queryMonth;
    }

/**
 * The amount as shown on the pay screens: cents as yuan, e.g. 12345 gives "¥123.45".
 */
public String getText() {
    // Dividing by 100.0 forces floating-point division, so 12345 becomes "¥123.45". A whole amount
    // such as 500 prints as "¥5.0", because the string form of a double keeps one decimal.
    return "¥" + totalMoney / 100.0;
}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.totalMoney);
        dest.writeString(this.queryMonth);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side would
     * swap the long and string slots.
     */
    protected MoneyModel(Parcel in) {
        this.totalMoney = in.readLong();
        this.queryMonth = in.readString();
    }

    public static final Creator<MoneyModel> CREATOR = new Creator<MoneyModel>() {
        @Override
        public MoneyModel createFromParcel(Parcel source) {
            return new MoneyModel(source);
        }

        @Override
        public MoneyModel[] newArray(int size) {
            return new MoneyModel[size];
        }
    };
}
