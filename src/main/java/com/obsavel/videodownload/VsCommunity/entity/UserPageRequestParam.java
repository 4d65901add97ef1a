/*
 * Request for a user's page and its video list. startVideoId gives where loading starts, and
 * visitedUserId, per its doc, is the user being visited.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class UserPageRequestParam extends BaseRequestParam {
	/**
	 * 被访问的用户id
	 */
	public int visitedUserId;

	/**
	 * visitUserId and visitedUserId differ by only two letters, so check which one each setter
	 * call targets.
	 */
	public int visitUserId;
	/**
	 * 用户当前加载视频列表开始位置的视频id
	 */
	public int startVideoId;

	public int getStartVideoId() {
		return startVideoId;
	}

	public int getVisitUserId() {
		return visitUserId;
	}

	public int getVisitedUserId() {
		return visitedUserId;
	}

	public void setStartVideoId(int startVideoId) {
		this.startVideoId = startVideoId;
	}

	public void setVisitUserId(int visitUserId) {
		this.visitUserId = visitUserId;
	}

	public void setVisitedUserId(int visitedUserId) {
		this.visitedUserId = visitedUserId;
	}

}
