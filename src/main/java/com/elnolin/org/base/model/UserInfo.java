/*
 * Holds a user's profile and card data as public strings, and each field also has a getter and
 * setter that read and write that same field. The class is both Serializable and Parcelable. The
 * Parcelable path writes all twenty fields in a fixed order in writeToParcel and reads them back
 * in the same order in the Parcel constructor, and CREATOR calls that constructor when Android
 * rebuilds an instance.
 */
package com.elnolin.org.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserInfo implements Serializable , Parcelable{

    /**
     * Every field starts null and nothing here checks or formats values. A null value survives a
     * Parcel round trip, because writeString and readString carry null.
     */
    public String id;
    public String cmname;
    public String cmnickname;
    public String cmmkt;
    public String cmbirthtype;
    public String cmbirthday;
    public String cmsex;
    public String cmidtype;
    public String cmidno;
    public String cmimagepath;
    public String phone;
    public String status;
    public String cardCode;

    public String reg_time;
    public String cardQrcode;
    public String barCode;
    public String gradeCode;
    public String cardTypeId;
    /**
     * cmpoint and cmremainTotal come last in the parcel order, so a new field appended after them
     * must be added at the end on both the write side and the read side.
     */
    public String cmpoint;
    public String cmremainTotal;


    public String getCmpoint() {
        return cmpoint;
    }

    public void setCmpoint(String cmpoint) {
        this.cmpoint = cmpoint;
    }

    public String getCmremainTotal() {
        return cmremainTotal;
    }

    public void setCmremainTotal(String cmremainTotal) {
        this.cmremainTotal = cmremainTotal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getCardQrcode() {
        return cardQrcode;
    }

    public void setCardQrcode(String cardQrcode) {
        this.cardQrcode = cardQrcode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    /**
     * Static accessor that returns the same instance as the public CREATOR field.
     */
    public static Creator<UserInfo> getCREATOR() {
        return CREATOR;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCmname() {
        return cmname;
    }

    public void setCmname(String cmname) {
        this.cmname = cmname;
    }

    public String getCmnickname() {
        return cmnickname;
    }

    public void setCmnickname(String cmnickname) {
        this.cmnickname = cmnickname;
    }

    public String getCmmkt() {
        return cmmkt;
    }

    public void setCmmkt(String cmmkt) {
        this.cmmkt = cmmkt;
    }

    public String getCmbirthtype() {
        return cmbirthtype;
    }

    public void setCmbirthtype(String cmbirthtype) {
        this.cmbirthtype = cmbirthtype;
    }

    public String getCmbirthday() {
        return cmbirthday;
    }

    public void setCmbirthday(String cmbirthday) {
        this.cmbirthday = cmbirthday;
    }

    public String getCmsex() {
        return cmsex;
    }

    public void setCmsex(String cmsex) {
        this.cmsex = cmsex;
    }

    public String getCmidtype() {
        return cmidtype;
    }

    public void setCmidtype(String cmidtype) {
        this.cmidtype = cmidtype;
    }

    public String getCmidno() {
        return cmidno;
    }

    public void setCmidno(String cmidno) {
        this.cmidno = cmidno;
    }

    public String getCmimagepath() {
        return cmimagepath;
    }

    public void setCmimagepath(String cmimagepath) {
        this.cmimagepath = cmimagepath;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserInfo() {
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cmname);
        dest.writeString(this.cmnickname);
        dest.writeString(this.cmmkt);
        dest.writeString(this.cmbirthtype);
        dest.writeString(this.cmbirthday);
        dest.writeString(this.cmsex);
        dest.writeString(this.cmidtype);
        dest.writeString(this.cmidno);
        dest.writeString(this.cmimagepath);
        dest.writeString(this.phone);
        dest.writeString(this.status);
        dest.writeString(this.cardCode);
        dest.writeString(this.reg_time);
        dest.writeString(this.cardQrcode);
        dest.writeString(this.barCode);
        dest.writeString(this.gradeCode);
        dest.writeString(this.cardTypeId);
        dest.writeString(this.cmpoint);
        dest.writeString(this.cmremainTotal);
    }

    /**
     * Mirrors writeToParcel line for line, so a field added there must be read here at the same
     * position. The constructor is protected, and CREATOR is the public path to it.
     */
    protected UserInfo(Parcel in) {
        this.id = in.readString();
        this.cmname = in.readString();
        this.cmnickname = in.readString();
        this.cmmkt = in.readString();
        this.cmbirthtype = in.readString();
        this.cmbirthday = in.readString();
        this.cmsex = in.readString();
        this.cmidtype = in.readString();
        this.cmidno = in.readString();
        this.cmimagepath = in.readString();
        this.phone = in.readString();
        this.status = in.readString();
        this.cardCode = in.readString();
        this.reg_time = in.readString();
        this.cardQrcode = in.readString();
        this.barCode = in.readString();
        this.gradeCode = in.readString();
        this.cardTypeId = in.readString();
        this.cmpoint = in.readString();
        this.cmremainTotal = in.readString();
    }

    /**
     * Android uses this to rebuild a UserInfo from a Parcel; createFromParcel hands the Parcel to
     * the constructor above.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new UserInfo[size];
        }
    };
}
