/*
 * Holds one month's arrears: the month as a yyyyMM string, a total in cents and the per-item
 * breakdown as PayItems. It is passed between screens as a Parcelable, and getFormatMonth turns
 * the raw month into a display label.
 */
package com.elnolin.org.community.model.pay;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * The arrears of one month (yyyyMM), per fee item.
 */
public class PayMonthItem implements Parcelable {
    public String month;
    public long totalArrears;
    public ArrayList<PayItem> listItem = new ArrayList<>();

    public PayMonthItem() {
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public long getTotalArrears() {
        return totalArrears;
    }

    public void setTotalArrears(long totalArrears) {
        this.totalArrears = totalArrears;
    }

    public ArrayList<PayItem> getListItem() {
        return listItem;
    }

    public void setListItem(ArrayList<PayItem> listItem) {
        this.listItem = listItem;
    }

/**
 * The month for display: "201903" gives "2019年03月"; any other form is shown as it is.
 */
public String getFormatMonth() {
    // Only the length is checked, not the digits, so any six-character string is split 4+2:
    // "abcdef" gives "abcd年ef月". Null, or any other length such as "2019-03", falls through
    // unchanged.
    if (month != null && month.length() == 6) {
        return month.substring(0, 4) + "年" + month.substring(4) + "月";
    }
    return month;
}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.month);
        dest.writeLong(this.totalArrears);
        dest.writeTypedList(this.listItem);
    }

    protected PayMonthItem(Parcel in) {
        this.month = in.readString();
        this.totalArrears = in.readLong();
        // Reads back with PayItem.CREATOR in the same position writeTypedList used, after the
        // month and the total.
        this.listItem = in.createTypedArrayList(PayItem.CREATOR);
    }

    public static final Creator<PayMonthItem> CREATOR = new Creator<PayMonthItem>() {
        @Override
        public PayMonthItem createFromParcel(Parcel source) {
            return new PayMonthItem(source);
        }

        @Override
        public PayMonthItem[] newArray(int size) {
            return new PayMonthItem[size];
        }
    };
}
