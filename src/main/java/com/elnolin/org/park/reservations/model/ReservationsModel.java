/*
 * A booking record that is passed between screens as the "reservationsModel" intent extra; the pay
 * screen reads its orderNo and amount. All twenty fields go through writeToParcel in a fixed order
 * that differs from their declaration order, and the Parcel constructor reads them back in that
 * same order. status and restSpace are boxed Integers written with writeValue, so they can stay
 * null, while the primitive fields default to 0.
 */
package com.elnolin.org.park.reservations.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReservationsModel implements Parcelable {

    public  String bookId;
    public  String bookNumber;
    /**
     * money is a float kept apart from the long amount; the payment request is built from amount,
     * not money.
     */
    public  float money;
    public  String overdueTime;
    public  String obligateTime;
    public  String firstBookId;
    /**
     * Boxed, so it may be null, and it is parcelled with writeValue for that reason.
     */
    public  Integer status;
    public  String carNo;
    public  String parkName;
    public  String parkCode;
    /**
     * Boxed and possibly null, like status.
     */
    public  Integer restSpace;
    public String bookTime;
    public int timeLength;
    public String orderNo;
    public String parkSpaceNo;
    public String bluetoothAddress;
    public long amount;
    public String carNumber;
    public String alipayInfo;
    public String wxpayInfo;
    public Integer getRestSpace() {
        return restSpace;
    }

    public void setRestSpace(Integer restSpace) {
        this.restSpace = restSpace;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookNumber() {
        return bookNumber;
    }

    public void setBookNumber(String bookNumber) {
        this.bookNumber = bookNumber;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public String getObligateTime() {
        return obligateTime;
    }

    public void setObligateTime(String obligateTime) {
        this.obligateTime = obligateTime;
    }

    public String getFirstBookId() {
        return firstBookId;
    }

    public void setFirstBookId(String firstBookId) {
        this.firstBookId = firstBookId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }


    /**
     * Returns the same static CREATOR instance that is declared below.
     */
    public static Creator<ReservationsModel> getCREATOR() {
        return CREATOR;
    }

    public String getAlipayInfo() {
        return alipayInfo;
    }

    public void setAlipayInfo(String alipayInfo) {
        this.alipayInfo = alipayInfo;
    }

    public String getWxpayInfo() {
        return wxpayInfo;
    }

    public void setWxpayInfo(String wxpayInfo) {
        this.wxpayInfo = wxpayInfo;
    }


    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getParkSpaceNo() {
        return parkSpaceNo;
    }

    public void setParkSpaceNo(String parkSpaceNo) {
        this.parkSpaceNo = parkSpaceNo;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public ReservationsModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order starts with bookTime, timeLength and orderNo rather than following the declaration
     * order, and the constructor below mirrors it exactly; a field added here must be added at the
     * same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bookTime);
        dest.writeInt(this.timeLength);
        dest.writeString(this.orderNo);
        dest.writeString(this.parkSpaceNo);
        dest.writeString(this.bluetoothAddress);
        dest.writeLong(this.amount);
        dest.writeString(this.carNumber);
        dest.writeString(this.alipayInfo);
        dest.writeString(this.wxpayInfo);
        dest.writeString(this.bookId);
        dest.writeString(this.bookNumber);
        // money is written as a float, so it must be read with readFloat at the matching position.
        dest.writeFloat(this.money);
        dest.writeString(this.overdueTime);
        dest.writeString(this.obligateTime);
        dest.writeString(this.firstBookId);
        // writeValue records a type tag, so a null status is written safely; it must be read back
        // with readValue and not readInt.
        dest.writeValue(this.status);
        dest.writeString(this.carNo);
        dest.writeString(this.parkName);
        dest.writeString(this.parkCode);
        dest.writeValue(this.restSpace);
    }

    /**
     * Reads in the same order as writeToParcel; any mismatch would hand one field's data to the
     * next field.
     */
    protected ReservationsModel(Parcel in) {
        this.bookTime = in.readString();
        this.timeLength = in.readInt();
        this.orderNo = in.readString();
        this.parkSpaceNo = in.readString();
        this.bluetoothAddress = in.readString();
        this.amount = in.readLong();
        this.carNumber = in.readString();
        this.alipayInfo = in.readString();
        this.wxpayInfo = in.readString();
        this.bookId = in.readString();
        this.bookNumber = in.readString();
        this.money = in.readFloat();
        this.overdueTime = in.readString();
        this.obligateTime = in.readString();
        this.firstBookId = in.readString();
        // readValue gives back null when null was written, and the cast keeps it as a null
        // Integer.
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.carNo = in.readString();
        this.parkName = in.readString();
        this.parkCode = in.readString();
        this.restSpace = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * getParcelableExtra in the pay screen uses this CREATOR to rebuild the model from the intent.
     */
    public static final Creator<ReservationsModel> CREATOR = new Creator<ReservationsModel>() {
        @Override
        public ReservationsModel createFromParcel(Parcel source) {
            return new ReservationsModel(source);
        }

        @Override
        public ReservationsModel[] newArray(int size) {
            return new ReservationsModel[size];
        }
    };
}
