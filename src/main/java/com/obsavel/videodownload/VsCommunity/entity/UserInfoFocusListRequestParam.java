/*
 * Paging request for a focus list, with startFocusId as the start position and userId as the
 * viewer. Both ints start at 0.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class UserInfoFocusListRequestParam extends BaseRequestParam {
	// 关注列表查询开始位置id
	public int startFocusId;
	/**
	 * 查看者id
	 */
	public int userId;

	public int getStartFocusId() {
		return startFocusId;
	}

	public int getUserId() {
		return userId;
	}

	public void setStartFocusId(int startFocusId) {
		this.startFocusId = startFocusId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
