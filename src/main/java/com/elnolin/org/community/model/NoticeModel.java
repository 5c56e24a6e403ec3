/*
 * Holds a notice's title, content and creatTime strings and makes them Parcelable so a notice can
 * travel in an Intent or Bundle.
 */
package com.elnolin.org.community.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A community notice.
 */
public class NoticeModel implements Parcelable {
    public String title;
    public String content;
    public String creatTime;

    public NoticeModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings in a fixed order that the Parcel constructor reads back; reordering
     * one side alone swaps the values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.creatTime);
    }

    /**
     * Any string written as null is read back as null.
     */
    protected NoticeModel(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.creatTime = in.readString();
    }

    /**
     * Static field the Parcelable mechanism uses to build notices and notice arrays.
     */
    public static final Creator<NoticeModel> CREATOR = new Creator<NoticeModel>() {
        @Override
        public NoticeModel createFromParcel(Parcel source) {
            return new NoticeModel(source);
        }

        @Override
        public NoticeModel[] newArray(int size) {
            return new NoticeModel[size];
        }
    };
}
