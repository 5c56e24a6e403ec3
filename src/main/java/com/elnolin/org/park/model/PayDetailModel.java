package com.elnolin.org.park.model;

/**
 * One part of a payment as sent to the server: payType 1 Alipay, 2 WeChat; amount in cents.
 */
public class PayDetailModel {
    public int payType;
    public int amount;

    public PayDetailModel(int payType, int amount) {
        this.payType = payType;
        this.amount = amount;
    }

    public PayDetailModel() {
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
