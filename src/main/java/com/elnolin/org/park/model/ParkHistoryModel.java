/*
 * Plain holder for one stay; only totalAmount is numeric, while createTime and duration are kept
 * as the strings received, with no parsing here.
 */
package com.elnolin.org.park.model;

/**
 * A past parking stay; totalAmount in cents.
 */
public class ParkHistoryModel {
    public String carNumber;
    public String createTime;
    public String duration;
    /**
     * A long in cents, so 1250 means 12.50 in whole currency units.
     */
    public long totalAmount;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }
}
