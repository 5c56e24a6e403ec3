/*
 * Plain holder with public fields and matching getters and setters. It does no parsing or
 * validation, so any field may be null when the source lacked it.
 */
package com.elnolin.org.main.fragment.model;

/**
 * The registration coupon shown on the home screen; the Wi-Fi list comes in the same shape (wifi = network name).
 */
public class TopCoupon {
    public String couponName;
    public String img;
    /**
     * Kept as the raw string given; nothing here parses or compares the start and end times.
     */
    public String startTime;
    public String endTime;
    /**
     * Filled only when an object of this shape is used for a Wi-Fi entry; coupon objects may leave
     * it null.
     */
    public String wifi;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }
}
