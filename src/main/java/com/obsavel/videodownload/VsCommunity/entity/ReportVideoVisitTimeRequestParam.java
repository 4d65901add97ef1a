/*
 * Reports how long a user spent on one video, with a language and a version name alongside the
 * base request fields.
 */
package com.obsavel.videodownload.VsCommunity.entity;

/**
 * 上报视频访问时长
 */
public class ReportVideoVisitTimeRequestParam extends BaseRequestParam {
	/**
	 * 视频id
	 */
	public int videoId;
	/**
	 * 本地运行语言环境
	 */
	public String lang;
	/**
	 * 访问时长
	 */
	public int visitTime;
	/**
	 * 用户id
	 */
	public int userId;
	/**
	 * 版本
	 */
	public String versionName;

	public String getLang() {
		return lang;
	}

	public int getUserId() {
		return userId;
	}

	/**
	 * versionName is separate from the inherited appVersion and stays null until set.
	 */
	public String getVersionName() {
		return versionName;
	}

	public int getVideoId() {
		return videoId;
	}

	/**
	 * This class fixes no unit for visitTime; it is a plain int that starts at 0.
	 */
	public int getVisitTime() {
		return visitTime;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

	public void setVisitTime(int visitTime) {
		this.visitTime = visitTime;
	}

}
