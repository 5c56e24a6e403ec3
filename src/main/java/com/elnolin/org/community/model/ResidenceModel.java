/*
 * Links a bound room's id and its community id to a RoomResponse with the room's details, and
 * makes the whole thing Parcelable, writing the nested RoomResponse through its own Parcelable
 * code.
 */
package com.elnolin.org.community.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A room the member has bound, with the room's details.
 */
public class ResidenceModel implements Parcelable {
    public String communityId;
    public String roomId;
    public RoomResponse roomResponse;

    public ResidenceModel() {
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public RoomResponse getRoomResponse() {
        return roomResponse;
    }

    public void setRoomResponse(RoomResponse roomResponse) {
        this.roomResponse = roomResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.communityId);
        dest.writeString(this.roomId);
        // writeParcelable records the class name before the fields, and a null roomResponse is
        // written as null and read back as null.
        dest.writeParcelable(this.roomResponse, flags);
    }

    protected ResidenceModel(Parcel in) {
        this.communityId = in.readString();
        this.roomId = in.readString();
        // RoomResponse's class loader is passed so the class named in the parcel can be found when
        // reading.
        this.roomResponse = in.readParcelable(RoomResponse.class.getClassLoader());
    }

    public static final Creator<ResidenceModel> CREATOR = new Creator<ResidenceModel>() {
        @Override
        public ResidenceModel createFromParcel(Parcel source) {
            return new ResidenceModel(source);
        }

        @Override
        public ResidenceModel[] newArray(int size) {
            return new ResidenceModel[size];
        }
    };
}
