/*
 * Plain holder for one bound plate with its mId, status flags and times. The setters store values
 * as given, with no checks, and AddcarAdapter shows only carNumber.
 */
package com.elnolin.org.park.model;

/**
 * A car (plate number) registered to the member.
 */
public class AddcarModel {
    public int id;
    public int mId;
    /**
     * The plate text exactly as the parking page's grid shows it.
     */
    public String carNumber;
    public String plateColor;
    /**
     * Kept as an int flag, not a boolean, so whatever number arrives is held as is.
     */
    public int isPrimary;
    public int status;
    /**
     * Both times are ints; this class neither formats nor converts them.
     */
    public int createTime;
    public int updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public int getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(int isPrimary) {
        this.isPrimary = isPrimary;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
}
