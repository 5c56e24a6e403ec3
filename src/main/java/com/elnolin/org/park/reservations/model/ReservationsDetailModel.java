/*
 * One payment-detail entry made of a pay type, an amount and a coupon code id; the pay screen
 * builds one with (1, amount) and sends it inside a list. All fields are primitives, so none can
 * be null and any unset field stays 0.
 */
package com.elnolin.org.park.reservations.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReservationsDetailModel  implements Parcelable {

    public int payType ;

    public long amount ;

    public int couponCodeId;

    /**
     * couponCodeId is not set here and so stays 0.
     */
    public ReservationsDetailModel(int payType, long amount) {
        this.payType = payType;
        this.amount = amount;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getCouponCodeId() {
        return couponCodeId;
    }

    public void setCouponCodeId(int couponCodeId) {
        this.couponCodeId = couponCodeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int, long, int order here must match the reads in the Parcel constructor.
        dest.writeInt(this.payType);
        dest.writeLong(this.amount);
        dest.writeInt(this.couponCodeId);
    }

    /**
     * Leaves payType, amount and couponCodeId all at 0.
     */
    public ReservationsDetailModel() {
    }

    protected ReservationsDetailModel(Parcel in) {
        this.payType = in.readInt();
        this.amount = in.readLong();
        this.couponCodeId = in.readInt();
    }

    public static final Creator<ReservationsDetailModel> CREATOR = new Creator<ReservationsDetailModel>() {
        @Override
        public ReservationsDetailModel createFromParcel(Parcel source) {
            return new ReservationsDetailModel(source);
        }

        @Override
        public ReservationsDetailModel[] newArray(int size) {
            return new ReservationsDetailModel[size];
        }
    };
}
