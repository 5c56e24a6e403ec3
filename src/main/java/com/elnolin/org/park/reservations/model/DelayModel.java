/*
 * A parcelable record of a booking extension, holding a book time, an amount, a time length and an
 * order number. writeToParcel and the Parcel constructor handle the four fields in the same order,
 * and the boxed amount and timeLength go through writeValue/readValue so that null values survive
 * the round trip.
 */
package com.elnolin.org.park.reservations.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DelayModel implements Parcelable {
    public String bookTime;

    public Long amount;

    public Integer timeLength;

    public String orderNo;

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }


    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }


    public Integer getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(Integer timeLength) {
        this.timeLength = timeLength;
    }


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bookTime);
        // writeValue stores a type tag with the value, so a null Long is written safely, whereas
        // writeLong would need it unboxed.
        dest.writeValue(this.amount);
        dest.writeValue(this.timeLength);
        dest.writeString(this.orderNo);
    }

    public DelayModel() {
    }

    /**
     * Reads must follow the exact write order (bookTime, amount, timeLength, orderNo); changing
     * one side alone shifts every later field.
     */
    protected DelayModel(Parcel in) {
        this.bookTime = in.readString();
        this.amount = (Long) in.readValue(Long.class.getClassLoader());
        this.timeLength = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderNo = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel, for example when reading
     * intent extras.
     */
    public static final Creator<DelayModel> CREATOR = new Creator<DelayModel>() {
        @Override
        public DelayModel createFromParcel(Parcel source) {
            return new DelayModel(source);
        }

        @Override
        public DelayModel[] newArray(int size) {
            return new DelayModel[size];
        }
    };
}
