/*
 * Serializable holder of photo data: a count, a URL, a photo-wall value and a registration time
 * and date. All are kept as Strings with no parsing, so numeric or date values arrive and leave as
 * text, and callers must convert them.
 */
package com.elnolin.org.util.model;

import java.io.Serializable;

public class MyImageModel implements Serializable {

    /**
     * Fixed serialVersionUID; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1625062496540204889L;

    private String photoCount;
    private String photoUrl;
    private String regTime;
    private String photoWall;
    private String regDate;

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getPhotoWall() {
        return photoWall;
    }

    public void setPhotoWall(String photoWall) {
        this.photoWall = photoWall;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }
}
