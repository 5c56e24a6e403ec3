package com.elnolin.org.community.model;

/**
 * A community (residential estate) to choose from.
 */
public class CommunityModel {
    public String communityID;
    public String communityName;

    public String getCommunityID() {
        return communityID;
    }

    public void setCommunityID(String communityID) {
        this.communityID = communityID;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

/**
 * The option pickers show each entry by its toString().
 */
@Override
public String toString() {
    return communityName;
}
}
