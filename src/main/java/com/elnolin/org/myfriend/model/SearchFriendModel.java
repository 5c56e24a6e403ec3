package com.elnolin.org.myfriend.model;

/**
 * A member found by the friend search.
 */
public class SearchFriendModel {
    public int mId;
    public String cmnickname;
    public String cmimagepath;
    public int gender;

    public int getmId() {
        return mId;
    }

    public String getCmnickname() {
        return cmnickname;
    }

    public String getCmimagepath() {
        return cmimagepath;
    }

    public int getGender() {
        return gender;
    }
}
