/*
 * Groups a year's arrears two ways: a total with a per-item PayItem list, and a list of
 * PayMonthItem entries for the months of that year. A selection flag, true for a new object,
 * travels with the data so a screen can carry which years were chosen. Parceling writes year,
 * total, flag, items and months in that order and reads them back in the same order.
 */
package com.elnolin.org.community.model.pay;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * The arrears of one year, per fee item and per month. A new year starts selected.
 */
public class PayYearItem implements Parcelable {
    public String year;
    public long totalArrears;
    /**
     * Defaults to true, so a year built with the no-arg constructor counts as selected until a
     * caller clears the flag.
     */
    public boolean isSelect = true;
    public ArrayList<PayItem> listItem = new ArrayList<>();
    public ArrayList<PayMonthItem> listMonthItem = new ArrayList<>();

    public PayYearItem() {
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public long getTotalArrears() {
        return totalArrears;
    }

    public void setTotalArrears(long totalArrears) {
        this.totalArrears = totalArrears;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public ArrayList<PayItem> getListItem() {
        return listItem;
    }

    public void setListItem(ArrayList<PayItem> listItem) {
        this.listItem = listItem;
    }

    public ArrayList<PayMonthItem> getListMonthItem() {
        return listMonthItem;
    }

    public void setListMonthItem(ArrayList<PayMonthItem> listMonthItem) {
        this.listMonthItem = listMonthItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.year);
        dest.writeLong(this.totalArrears);
        // The flag goes out as a single byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.listItem);
        dest.writeTypedList(this.listMonthItem);
    }

    protected PayYearItem(Parcel in) {
        this.year = in.readString();
        this.totalArrears = in.readLong();
        this.isSelect = in.readByte() != 0;
        this.listItem = in.createTypedArrayList(PayItem.CREATOR);
        // Each PayMonthItem carries its own PayItem list, so this call restores a three-level tree
        // of year, month and item.
        this.listMonthItem = in.createTypedArrayList(PayMonthItem.CREATOR);
    }

    public static final Creator<PayYearItem> CREATOR = new Creator<PayYearItem>() {
        @Override
        public PayYearItem createFromParcel(Parcel source) {
            return new PayYearItem(source);
        }

        @Override
        public PayYearItem[] newArray(int size) {
            return new PayYearItem[size];
        }
    };
}
