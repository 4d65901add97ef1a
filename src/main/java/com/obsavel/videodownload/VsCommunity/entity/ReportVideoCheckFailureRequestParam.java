/*
 * Reports failed checks of one video: user and video ids, a failure count, a language and a
 * version name, in addition to the base request fields.
 */
package com.obsavel.videodownload.VsCommunity.entity;

/**
 * 视频检查失败上报
 */
public class ReportVideoCheckFailureRequestParam extends BaseRequestParam {
	public int userId;
	public int videoId;
	public String versionName;
	/**
	 * failureCount is an int that starts at 0. Nothing here increments it, so the caller supplies
	 * the total.
	 */
	public int failureCount;
	/**
	 * 本地运行语言环境
	 */
	public String lang;

	public int getFailureCount() {
		return failureCount;
	}

	public String getLang() {
		return lang;
	}

	public int getUserId() {
		return userId;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVideoId() {
		return videoId;
	}

	public void setFailureCount(int failureCount) {
		this.failureCount = failureCount;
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

}
