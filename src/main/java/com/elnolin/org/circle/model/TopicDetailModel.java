/*
 * A plain holder for one topic as its detail screen shows it: the author, browse, comment and
 * support counters, whether isSupport is set, the text, a regTime string and a list of pictures.
 * Each picture is a nested Picture holding a thumbnail URL and a source URL. Fields are public and
 * also have a getter and setter each.
 */
package com.elnolin.org.circle.model;

import java.util.List;

/**
 * A topic with its author, counters and pictures, for the topic detail screen.
 */
public class TopicDetailModel {
    public String authorHeadImg;
    public String authorId;
    public String authorName;
    public int browseCount;
    public int commentCount;
    /**
     * Its accessors are isSupport() and setSupport(), the bean form for a boolean field named
     * isSupport.
     */
    public boolean isSupport;
    public int supportCount;
    /**
     * Stays null until set; no empty list is created by default, so a reader must check before
     * iterating.
     */
    public List<Picture> pictureList;
    public String regTime;
    public String topicContent;

    public String getAuthorHeadImg() {
        return authorHeadImg;
    }

    public void setAuthorHeadImg(String authorHeadImg) {
        this.authorHeadImg = authorHeadImg;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public List<Picture> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<Picture> pictureList) {
        this.pictureList = pictureList;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    /**
     * A topic picture: thumbnail and full-size source.
     */
    public static class Picture {
        /**
         * Smaller-image URL, beside soucreUrl for the full-size one; both stay null until set.
         */
        public String thumbUrl;
        /**
         * Any mapping by field name must use soucreUrl as written here, and its accessors keep the
         * same spelling.
         */
        public String soucreUrl;

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getSoucreUrl() {
            return soucreUrl;
        }

        public void setSoucreUrl(String soucreUrl) {
            this.soucreUrl = soucreUrl;
        }
    }
}
