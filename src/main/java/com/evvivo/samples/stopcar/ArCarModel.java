/*
 * Holds a member's car record and passes it between screens as a Parcelable, such as the
 * "arCarModel" extra that MainAquacityCarActivity reads; the four strings are written and read
 * back in one fixed order.
 */
package com.evvivo.samples.stopcar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member's car and where it is parked (floor "-2" is B2).
 */
public class ArCarModel implements Parcelable {
    public String carNumber;
    public String floor;
    /**
     * carNumber and carNo are separate fields and both travel through the parcel;
     * MainAquacityCarActivity displays only parkPlaceCode and floor from this model.
     */
    public String carNo;
    public String parkPlaceCode;

    public ArCarModel() {
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getParkPlaceCode() {
        return parkPlaceCode;
    }

    public void setParkPlaceCode(String parkPlaceCode) {
        this.parkPlaceCode = parkPlaceCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.carNumber);
        dest.writeString(this.floor);
        dest.writeString(this.carNo);
        dest.writeString(this.parkPlaceCode);
    }

    /**
     * Must read in the same order that writeToParcel writes: carNumber, floor, carNo,
     * parkPlaceCode. All four are strings, so a mismatch would not fail; it would silently swap
     * the values.
     */
    protected ArCarModel(Parcel in) {
        this.carNumber = in.readString();
        this.floor = in.readString();
        this.carNo = in.readString();
        this.parkPlaceCode = in.readString();
    }

    public static final Creator<ArCarModel> CREATOR = new Creator<ArCarModel>() {
        @Override
        public ArCarModel createFromParcel(Parcel source) {
            return new ArCarModel(source);
        }

        @Override
        public ArCarModel[] newArray(int size) {
            return new ArCarModel[size];
        }
    };
}
