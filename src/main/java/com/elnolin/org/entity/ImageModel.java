/*
 * Serializable data holder for photo-wall and leaderboard entries, with fields for the photo, its
 * poster, comments, counts, ranking scores, size and a selection flag. It has no logic: each
 * getter returns its field and each setter overwrites it. All values except isSelect are kept as
 * Strings, so counts, sizes and scores must be parsed by whoever needs numbers.
 */
package com.elnolin.org.entity;

import java.io.Serializable;

public class ImageModel implements Serializable{

	/**
	 * A fixed id lets serialized instances still load after fields are added, which plain Java
	 * serialization allows when the id stays the same.
	 */
	private static final long serialVersionUID = 1L;
	private String photoWall;
	private String photoCount;
	private String broweCount;
	private String photoTypeName;
	public String getPhotoWall() {
		return photoWall;
	}

	public void setPhotoWall(String photoWall) {
		this.photoWall = photoWall;
	}

	public String getPhotoCount() {
		return photoCount;
	}

	public void setPhotoCount(String photoCount) {
		this.photoCount = photoCount;
	}

	public String getBroweCount() {
		return broweCount;
	}

	public void setBroweCount(String broweCount) {
		this.broweCount = broweCount;
	}

	private String photoType;
	private String leaderboardDesc;
	private String percent;
	private String typeName;
	private String score;
	private String topScore;
	private String regionName;
	/**
	 * The selection flag starts false for every new instance and is changed only through
	 * setIsSelect.
	 */
	private boolean isSelect = false;

	public String getIsSupport() {
		return isSupport;
	}

	public void setIsSupport(String isSupport) {
		this.isSupport = isSupport;
	}

	private String isSupport;
	private String userId;
	private String userHead;
	private String userName;
	private String textContent;
	private String commentId;
	private String regTime;
	private String photoWallId;
	private String photoUrl;
	private String supportCount;
	private String commentCount;
	/**
	 * Width and height are Strings too, so any layout math on them needs parsing, and an absent
	 * value is null.
	 */
	private String width;
	private String height;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTopScore() {
		return topScore;
	}

	public void setTopScore(String topScore) {
		this.topScore = topScore;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	/**
	 * Named with an "Is" prefix and a get prefix together, so bean tools may see this property as
	 * "isSelect" rather than "select".
	 */
	public boolean getIsSelect() {
		return isSelect;
	}
	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public String getPhotoWallId() {
		return photoWallId;
	}

	public void setPhotoWallId(String photoWallId) {
		this.photoWallId = photoWallId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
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

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * Static accessor that returns the fixed serialization id of 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getPhotoType() {
		return photoType;
	}

	public void setPhotoType(String photoType) {
		this.photoType = photoType;
	}

	public String getLeaderboardDesc() {
		return leaderboardDesc;
	}

	public void setLeaderboardDesc(String leaderboardDesc) {
		this.leaderboardDesc = leaderboardDesc;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getPhotoTypeName() {
		return photoTypeName;
	}

	public void setPhotoTypeName(String photoTypeName) {
		this.photoTypeName = photoTypeName;
	}
}
