/*
 * Serializable holder for one photo wall's totals, including browse, charm, support, comment,
 * share and download values and a registration day count. Each getter and setter just reads or
 * replaces one String field. No numbers are parsed or checked, so a missing value stays null.
 */
package com.elnolin.org.entity;

import java.io.Serializable;

public class PhotoWallFullInfoModel implements Serializable {
    /**
     * Fixing this id keeps previously serialized instances loadable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -9202588228521298465L;
    //浏览次数
    String broweCount;
    //魅力值
    String charm;
    //点赞次数
    String supportCount;
    //评论次数
    String commentCount;
    //分享次数
    String shareCount;
    //下载次数
    String downloadCount;

    public String getRegDays() {
        return regDays;
    }

    public void setRegDays(String regDays) {
        this.regDays = regDays;
    }

    /**
     * Package-private like the other fields, so classes in the same package can read or write it
     * without the accessors.
     */
    String regDays;//注册天数

    public String getBroweCount() {
        return broweCount;
    }

    public void setBroweCount(String broweCount) {
        this.broweCount = broweCount;
    }

    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public String getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(String supportCount) {
        this.supportCount = supportCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }
}
