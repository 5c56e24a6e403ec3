/*
 * A plain holder for one service provider: picture URL, name, type name, telephone and two int
 * flags, each with a getter and setter.
 */
package com.elnolin.org.community.model;

/**
 * A community service provider. isAttestation / isRecommend are 1 when set.
 */
public class ServiceModel {
    public String img;
    public String name;
    public String typeName;
    /**
     * An int flag, so its accessors are getIsAttestation and setIsAttestation rather than the
     * boolean is-form.
     */
    public int isAttestation;
    /**
     * Same int form as isAttestation, starting at 0 when not set.
     */
    public int isRecommend;
    public String telephone;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getIsAttestation() {
        return isAttestation;
    }

    public void setIsAttestation(int isAttestation) {
        this.isAttestation = isAttestation;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
