/*
 * Holds red-dot notification flags as strings, where "0" means none, and answers queries about
 * them. isHasNoteByName and getFiledValue find a flag by its field name through its public getter,
 * using reflection. isHasMessage and isHasFriend each test a fixed group of flags for "1".
 */
package com.elnolin.org.base.model;

import com.elnolin.org.base.circle.util.CcStringUtil;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * @Description:红点检测
 */
public class CheckMessage implements Serializable {

    /**
     * Kept as a string and read by none of the checks here.
     */
    private String rt = "";//返回的时间

    private String hasFriendVerify = "0";//加好友验证
    private String hasNewMsg = "0";//有新消息
    private String hasNewFriend = "0";//有新好友


    private String hasCommentNote = "0";//评论和@提醒
    private String hasSuppertNote = "0";//点赞和收藏提醒
    private String hasVerifySoc = "0";//有通过认证申请
    private String hasSysNote = "0";//有系统提醒

    private String hasPostComment = "0";//有帖子评论回复 用于加入红点判断
    private String hasPostSupport = "0";//有帖子点赞 用于加入红点判断
    /**
     * Builds the getter name as "get" plus CcStringUtil.captureName(filedName) and invokes it. Any
     * failure, such as no matching getter or a null flag value, is printed and the result stays
     * false.
     */
    public  boolean  isHasNoteByName(String filedName ){
        boolean isHas =false;
        try {
            Method method = CheckMessage.class.getMethod("get" + CcStringUtil.captureName(filedName) );
            String filedValue = method.invoke(this).toString();
            isHas = isHasNote(filedValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHas;
    }
    /**
     * Uses the same reflective lookup as isHasNoteByName but returns the raw value, falling back
     * to "0" when the lookup fails, so a bad name reads as no notification.
     */
    public String getFiledValue(String filedName){
        String filedValue="0";
        try {
            Method method = CheckMessage.class.getMethod("get" + CcStringUtil.captureName(filedName) );
             filedValue = method.invoke(this).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filedValue;
    }
    /**
     * Any value that CcStringUtil.isSame does not match to "0" counts, so "2" counts here even
     * though the grouped checks below look only for "1".
     */
    public boolean isHasNote(String filedValue){
        return !CcStringUtil.isSame(filedValue,"0") ;
    }
    /**
     * Covers the comment, like, system and post flags; hasVerifySoc is in neither this group nor
     * the friend group.
     */
    public  boolean isHasMessage(){
        return  CcStringUtil.isSame(hasSysNote,"1") || CcStringUtil.isSame(hasSuppertNote,"1")
               || CcStringUtil.isSame(hasCommentNote ,"1") ||
                CcStringUtil.isSame(hasPostComment ,"1")||
                CcStringUtil.isSame(hasPostSupport ,"1");

    }

    /**
     * True if any of the message, new-friend or friend-verify flags is "1".
     */
    public boolean isHasFriend() {
        return  CcStringUtil.isSame(hasNewMsg,"1") || CcStringUtil.isSame(hasNewFriend,"1")
                || CcStringUtil.isSame(hasFriendVerify,"1");
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getHasFriendVerify() {
        return hasFriendVerify;
    }

    public void setHasFriendVerify(String hasFriendVerify) {
        this.hasFriendVerify = hasFriendVerify;
    }

    public String getHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(String hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public String getHasNewFriend() {
        return hasNewFriend;
    }

    public void setHasNewFriend(String hasNewFriend) {
        this.hasNewFriend = hasNewFriend;
    }

    public String getHasCommentNote() {
        return hasCommentNote;
    }

    public void setHasCommentNote(String hasCommentNote) {
        this.hasCommentNote = hasCommentNote;
    }

    public String getHasVerifySoc() {
        return hasVerifySoc;
    }

    public void setHasVerifySoc(String hasVerifySoc) {
        this.hasVerifySoc = hasVerifySoc;
    }

    public String getHasSuppertNote() {
        return hasSuppertNote;
    }

    public void setHasSuppertNote(String hasSuppertNote) {
        this.hasSuppertNote = hasSuppertNote;
    }

    public String getHasSysNote() {
        return hasSysNote;
    }

    public void setHasSysNote(String hasSysNote) {
        this.hasSysNote = hasSysNote;
    }

    public String getHasPostComment() {
        return hasPostComment;
    }

    public void setHasPostComment(String hasPostComment) {
        this.hasPostComment = hasPostComment;
    }

    public String getHasPostSupport() {
        return hasPostSupport;
    }

    public void setHasPostSupport(String hasPostSupport) {
        this.hasPostSupport = hasPostSupport;
    }
}
