/*
 * Carries the details of one user operation: a like flag, a URL, focusId and videoId, a message,
 * an operation name, focusedUserId and a nickname. Unlike the request classes, it does not extend
 * BaseRequestParam.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class ResetOperationParam {
	public boolean isLike;
	public String url;
	public int focusId;
	public int videoId;
	public String msg;
	public String OperationName;
	public int focusedUserId;
	public String nickname;
	public int getFocusId() {
		return focusId;
	}

	public int getFocusedUserId() {
		return focusedUserId;
	}

	public String getMsg() {
		return msg;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOperationName() {
		return OperationName;
	}

	public String getUrl() {
		return url;
	}

	public int getVideoId() {
		return videoId;
	}

	/**
	 * isLike() and setLike() together form the bean property like, not isLike.
	 */
	public boolean isLike() {
		return isLike;
	}

	public void setFocusId(int focusId) {
		this.focusId = focusId;
	}

	public void setFocusedUserId(int focusedUserId) {
		this.focusedUserId = focusedUserId;
	}

	public void setLike(boolean isLike) {
		this.isLike = isLike;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * The parameter differs from the field OperationName only in case, so the unqualified
	 * assignment sets the field.
	 */
	public void setOperationName(String operationName) {
		OperationName = operationName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVideoId(int videoId) {
		this.videoId = videoId;
	}

}
