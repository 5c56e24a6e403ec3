/*
 * Carries one point transaction record (order numbers, reason, times, cent value, status and a
 * min/max scale) and can be passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor form a pair that writes and reads the same ten fields in the same order,
 * seven strings then three ints. A field added to one must be added to the other at the same
 * position.
 */
package com.elnolin.org.mine.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class PointModel implements Parcelable {

    //最小额度
    public int leftScale;
    //最大额度
    public int rightScale;
    public String outTradeNo;
    public String orderNo;
    public String reasonCode;
    public String reasonName;
    public String regtime;
    public String revtime;
    public String cent;
    public int status;

    public int getLeftScale() {
        return leftScale;
    }

    public void setLeftScale(int leftScale) {
        this.leftScale = leftScale;
    }

    public double getRightScale() {
        return rightScale;
    }

    public void setRightScale(int rightScale) {
        this.rightScale = rightScale;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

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

    public String getRevtime() {
        return revtime;
    }

    public void setRevtime(String revtime) {
        this.revtime = revtime;
    }

    public String getCent() {
        return cent;
    }

    public void setCent(String cent) {
        this.cent = cent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets only the registration time, reason name and cent. outTradeNo, orderNo, reasonCode and
     * revtime stay null, and status and both scales stay 0.
     */
    public PointModel(String time, String name, String num){
        this.regtime = time;
        this.reasonName = name;
        this.cent = num;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.outTradeNo);
        dest.writeString(this.orderNo);
        dest.writeString(this.reasonCode);
        dest.writeString(this.reasonName);
        dest.writeString(this.regtime);
        dest.writeString(this.revtime);
        dest.writeString(this.cent);
        // The ints follow all the strings and must be read back in this exact order: status, then
        // leftScale, then rightScale.
        dest.writeInt(this.status);
        dest.writeInt(this.leftScale);
        dest.writeInt(this.rightScale);
    }

    /**
     * Android finds this static field by its required name CREATOR and uses it to rebuild single
     * instances and typed arrays from a parcel.
     */
    public static final Parcelable.Creator<PointModel> CREATOR = new Parcelable.Creator<PointModel>() {
        @Override
        public PointModel createFromParcel(Parcel source) {
            return new PointModel(source);
        }

        @Override
        public PointModel[] newArray(int size) {
            return new PointModel[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel wrote them. Parcel keeps no field names, so a
     * mismatch silently shifts values into the wrong fields.
     */
    protected PointModel(Parcel in) {
        this.outTradeNo = in.readString();
        this.orderNo = in.readString();
        this.reasonCode = in.readString();
        this.reasonName = in.readString();
        this.regtime = in.readString();
        this.revtime = in.readString();
        this.cent = in.readString();
        this.status = in.readInt();
        this.leftScale = in.readInt();
        this.rightScale = in.readInt();
    }
}
