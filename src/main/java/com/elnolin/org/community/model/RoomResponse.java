/*
 * Describes one room by id, community, building, unit, room number and owner name, all as strings.
 * It can be filled through the six-argument constructor or through setters after the empty one. It
 * is Parcelable, so it can travel inside ResidenceModel or an Intent.
 */
package com.elnolin.org.community.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A room bound or bindable to the member.
 */
public class RoomResponse implements Parcelable {
    public String roomId;
    public String communityName;
    public String buildName;
    public String unitName;
    public String roomNumber;
    public String ownerName;

    /**
     * Sets all six fields at once, in declaration order; any argument may be null.
     */
    public RoomResponse(String roomId, String communityName, String buildName, String unitName, String roomNumber, String ownerName) {
        this.roomId = roomId;
        this.communityName = communityName;
        this.buildName = buildName;
        this.unitName = unitName;
        this.roomNumber = roomNumber;
        this.ownerName = ownerName;
    }

    /**
     * Empty constructor for setter-based filling; every field starts null.
     */
    public RoomResponse() {
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is roomId, communityName, buildName, unitName, roomNumber, ownerName; the
        // Parcel constructor must read in the same order.
        dest.writeString(this.roomId);
        dest.writeString(this.communityName);
        dest.writeString(this.buildName);
        dest.writeString(this.unitName);
        dest.writeString(this.roomNumber);
        dest.writeString(this.ownerName);
    }

    /**
     * Protected, so code outside the package and subclasses rebuild from a parcel through CREATOR.
     */
    protected RoomResponse(Parcel in) {
        this.roomId = in.readString();
        this.communityName = in.readString();
        this.buildName = in.readString();
        this.unitName = in.readString();
        this.roomNumber = in.readString();
        this.ownerName = in.readString();
    }

    /**
     * Also used by ResidenceModel's readParcelable call to rebuild its nested room.
     */
    public static final Creator<RoomResponse> CREATOR = new Creator<RoomResponse>() {
        @Override
        public RoomResponse createFromParcel(Parcel source) {
            return new RoomResponse(source);
        }

        @Override
        public RoomResponse[] newArray(int size) {
            return new RoomResponse[size];
        }
    };
}
