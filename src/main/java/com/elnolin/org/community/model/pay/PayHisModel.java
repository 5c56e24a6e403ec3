/*
 * Plain record of one past payment: when it was paid, as a string, and the amount in cents,
 * exposed both as public fields and through accessors.
 */
package com.elnolin.org.community.model.pay;

/**
 * A past property payment; totalAmount in cents.
 */
public class PayHisModel {
    public String payTime;
    public long totalAmount;

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }
}
