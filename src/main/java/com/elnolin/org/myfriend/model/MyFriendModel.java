/*
 * Plain holder for one member as the friend screens use it; NewMFriendAdapter reads the nickname,
 * image path, gender and mId to draw a row and open the member's page.
 */
package com.elnolin.org.myfriend.model;

/**
 * A friend, or a member in a friend request. status: 0 request received, 1 friend, 4 request sent.
 * firstName is the sort letter the lists set.
 */
public class MyFriendModel {
    /**
     * Member id that a row tap hands to FriendInformationActivity as the "mId" extra.
     */
    public int mId;
    public int status;
    /**
     * Shown as the row name; when it is empty, a fixed default name shows instead.
     */
    public String cmnickname;
    /**
     * Loaded by URL into the avatar, with head_default given as the default image.
     */
    public String cmimagepath;
    public String cmbirthday;
    /**
     * 0 draws the woman icon and 1 the man icon in the row; other values draw neither.
     */
    public int gender;
    public String address;
    public String sign;
    public String remarkName;
    public String firstName;

    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCmnickname() {
        return cmnickname;
    }

    public void setCmnickname(String cmnickname) {
        this.cmnickname = cmnickname;
    }

    public String getCmimagepath() {
        return cmimagepath;
    }

    public void setCmimagepath(String cmimagepath) {
        this.cmimagepath = cmimagepath;
    }

    public String getCmbirthday() {
        return cmbirthday;
    }

    public void setCmbirthday(String cmbirthday) {
        this.cmbirthday = cmbirthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}
