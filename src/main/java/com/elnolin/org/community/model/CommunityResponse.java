package com.elnolin.org.community.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the community tree: community, building, unit or room, each with its children.
 */
public class CommunityResponse {
    public String communityID;
    public String communityName;
    public List<CommunityResponse> childList = new ArrayList<>();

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

    public List<CommunityResponse> getChildList() {
        return childList;
    }

    public void setChildList(List<CommunityResponse> childList) {
        this.childList = childList;
    }

/**
 * The option pickers show each entry by its toString().
 */
@Override
public String toString() {
    return communityName;
}
}
