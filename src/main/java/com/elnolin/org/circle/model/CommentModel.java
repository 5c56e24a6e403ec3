/*
 * A plain holder for one comment: its id and text, the author's member id, name and avatar, a
 * regTime string, and the topic and circle it belongs to, with a getter and setter per field.
 */
package com.elnolin.org.circle.model;

/**
 * One comment on a topic.
 */
public class CommentModel {
    /**
     * All fields are public Strings, readable or settable directly as well as through the
     * accessors; none has a default, so any field not filled stays null.
     */
    public String commentId;
    public String content;
    public String memberId;
    public String regTime;
    public String socName;
    /**
     * Carries the topic's text as well as its id (topicId below), so both are at hand from the
     * comment alone.
     */
    public String topicContent;
    public String topicId;
    public String userHead;
    public String userName;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getSocName() {
        return socName;
    }

    public void setSocName(String socName) {
        this.socName = socName;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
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
}
