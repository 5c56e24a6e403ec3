/*
 * Plain holder for an advertisement's name, link URL and path, each a String read and written
 * through getters and setters with no checks.
 */
package com.elnolin.org.util.model;

public class Adver {
	private String advName;//广告名称
	private String advURL;
	private String advPath;
	
	public String getAdvName() {
		return advName;
	}
	public void setAdvName(String advName) {
		this.advName = advName;
	}
	public String getAdvPath() {
		return advPath;
	}
	public void setAdvPath(String advPath) {
		this.advPath = advPath;
	}
	public String getAdvURL() {
		return advURL;
	}
	public void setAdvURL(String advURL) {
		this.advURL = advURL;
	}
	
	
}
