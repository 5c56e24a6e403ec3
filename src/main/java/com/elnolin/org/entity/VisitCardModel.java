/*
 * Serializable holder for one user card, with the card's id, name and description, the owner id, a
 * registration time, the rt field and photo-wall ids and photo URLs. Every accessor just reads or
 * replaces a String field. No field is validated, so a missing value stays null.
 */
package com.elnolin.org.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field makes older serialized instances fail to load.
 */
public class VisitCardModel implements Serializable {
    private String userId;
    private String rt;

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    private String userCardId;
    private String cardName;
    /**
     * Both photoWallIds and photoUrls are single Strings, so any split into separate ids or URLs
     * is left to the code that reads them.
     */
    private String photoWallIds;
    private String cardDesc;
    private String photoUrls;
    private String regTime;

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getPhotoUrls() {
        return photoUrls;
    }

    public void setPhotoUrls(String photoUrls) {
        this.photoUrls = photoUrls;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(String userCardId) {
        this.userCardId = userCardId;
    }

    public String getPhotoWallIds() {
        return photoWallIds;
    }

    public void setPhotoWallIds(String photoWallIds) {
        this.photoWallIds = photoWallIds;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
