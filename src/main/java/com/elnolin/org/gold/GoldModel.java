/*
 * Plain record of one gold change: a reason label, a time string and a signed integer amount,
 * where spending shows as a negative number, with accessors for each field.
 */
package com.elnolin.org.gold;

/**
 * A gold record: reason, time and amount (negative when spent).
 */
public class GoldModel {
    public String reasonName;
    public String regtime;
    public int cent;

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public int getCent() {
        return cent;
    }

    public void setCent(int cent) {
        this.cent = cent;
    }
}
