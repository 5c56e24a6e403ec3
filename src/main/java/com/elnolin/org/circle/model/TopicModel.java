/*
 * Holds one topic of a circle as a list row needs it: text, image URLs, author, circle name,
 * support state and counters. It is Parcelable so a topic can be passed to another screen, and
 * equals and hashCode use topicId alone. writeToParcel and the Parcel constructor must keep the
 * same field order, or values land in the wrong fields.
 */
package com.elnolin.org.circle.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * One topic of a circle, as the topic lists show it.
 */
public class TopicModel implements Parcelable {
    public String topicId;
    public String topicText;
    /**
     * May be null; writeStringList writes null and createStringArrayList reads it back as null.
     */
    public List<String> imageUrls;
    public String memberId;
    public String socName;
    public boolean support;
    public int supportCount;
    public int commentCount;
    /**
     * A plain field named getTime; its accessors are therefore getGetTime and setGetTime.
     */
    public String getTime;
    public String userHead;
    public String userName;

    public TopicModel() {
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicText() {
        return topicText;
    }

    public void setTopicText(String topicText) {
        this.topicText = topicText;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getSocName() {
        return socName;
    }

    public void setSocName(String socName) {
        this.socName = socName;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

/**
 * Two TopicModels are equal when their topicId is, so a copy that came back through an Intent
 * finds its row in the list (contains / indexOf / remove).
 */
@Override
public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TopicModel)) return false;
    TopicModel other = (TopicModel) o;
    // A null topicId makes a topic equal only to the same instance.
    return topicId != null && topicId.equals(other.topicId);
}

@Override
public int hashCode() {
    // Consistent with equals: equal ids give equal hashes, and all null-id topics share hash 0.
    return topicId == null ? 0 : topicId.hashCode();
}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
        dest.writeString(this.topicText);
        dest.writeStringList(this.imageUrls);
        dest.writeString(this.memberId);
        dest.writeString(this.socName);
        // Parcel has no boolean write here, so support goes out as one byte, 1 for true and 0 for
        // false; the reader treats any nonzero byte as true.
        dest.writeByte(this.support ? (byte) 1 : (byte) 0);
        dest.writeInt(this.supportCount);
        dest.writeInt(this.commentCount);
        dest.writeString(this.getTime);
        dest.writeString(this.userHead);
        dest.writeString(this.userName);
    }

    /**
     * Reads in exactly the order writeToParcel writes: two strings, the list, two strings, the
     * byte, two ints, three strings.
     */
    protected TopicModel(Parcel in) {
        this.topicId = in.readString();
        this.topicText = in.readString();
        // Rebuilds the list as an ArrayList, or null if null was written.
        this.imageUrls = in.createStringArrayList();
        this.memberId = in.readString();
        this.socName = in.readString();
        this.support = in.readByte() != 0;
        this.supportCount = in.readInt();
        this.commentCount = in.readInt();
        this.getTime = in.readString();
        this.userHead = in.readString();
        this.userName = in.readString();
    }

    /**
     * Lets Parcel and getParcelableExtra create TopicModel instances and arrays.
     */
    public static final Creator<TopicModel> CREATOR = new Creator<TopicModel>() {
        @Override
        public TopicModel createFromParcel(Parcel source) {
            return new TopicModel(source);
        }

        @Override
        public TopicModel[] newArray(int size) {
            return new TopicModel[size];
        }
    };
}
