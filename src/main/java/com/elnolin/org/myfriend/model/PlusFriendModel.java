package com.elnolin.org.myfriend.model;

/**
 * A phone-book contact matched against the members: the name it has in the phone book and the
 * member's id. firstName is the sort letter the list sets.
 */
public class PlusFriendModel {
    public int mId;
    public String phoneBookName;
    public String firstName;

    public int getmId() {
        return mId;
    }

    public String getPhoneBookName() {
        return phoneBookName;
    }

    public void setPhoneBookName(String phoneBookName) {
        this.phoneBookName = phoneBookName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}
