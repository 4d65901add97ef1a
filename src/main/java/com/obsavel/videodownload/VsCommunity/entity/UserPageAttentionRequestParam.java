/*
 * Request pairing a userId with a focusId, on top of the base request fields. Both are ints that
 * read 0 until set.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class UserPageAttentionRequestParam extends BaseRequestParam {
	/**
	 * 用户id
	 */
	public int userId;
	/**
	 * 关注功能id
	 */
	public int focusId;

	public int getFocusId() {
		return focusId;
	}

	public int getUserId() {
		return userId;
	}

	public void setFocusId(int focusId) {
		this.focusId = focusId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
