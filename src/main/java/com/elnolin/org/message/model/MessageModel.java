/*
 * Holds one message-list entry and lets it move between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor are a pair that must write and read the same ten values
 * in the same order, with booleans packed as single bytes. CREATOR is what the framework uses to
 * rebuild instances, and arrays of them, from a parcel.
 */
package com.elnolin.org.message.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageModel implements Parcelable{
    public int noteType;
    public int noteId;
    public String noteLogo;
    public String content;
    public String regTime;
    public boolean readed;
    public String typeName;
    /**
     * UI selection state; it is still parceled, as the last value written.
     */
    public boolean isCheck;
    public int linkType;//链接类型
    public String linkValue;//链接

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public String getNoteLogo() {
        return noteLogo;
    }

    public void setNoteLogo(String noteLogo) {
        this.noteLogo = noteLogo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Empty constructor for building an instance field by field through the setters.
     */
    public MessageModel() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.noteType);
        dest.writeInt(this.noteId);
        dest.writeString(this.noteLogo);
        dest.writeString(this.content);
        dest.writeString(this.regTime);
        // Booleans go as one byte, 1 for true and 0 for false; the reader turns any non-zero byte
        // back into true.
        dest.writeByte(this.readed ? (byte) 1 : (byte) 0);
        dest.writeString(this.typeName);
        dest.writeInt(this.linkType);
        dest.writeString(this.linkValue);
        // isCheck is written last, so the constructor must read it last; a new field must be added
        // at the same position in both methods.
        dest.writeByte(isCheck ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; any mismatch would assign every
     * later value to the wrong field.
     */
    protected MessageModel(Parcel in) {
        this.noteType = in.readInt();
        this.noteId = in.readInt();
        this.noteLogo = in.readString();
        this.content = in.readString();
        this.regTime = in.readString();
        this.readed = in.readByte() != 0;
        this.typeName = in.readString();
        this.linkType = in.readInt();
        this.linkValue = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor
     * and newArray allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MessageModel> CREATOR = new Parcelable.Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel source) {
            return new MessageModel(source);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };
}
