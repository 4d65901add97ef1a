/*
 * Paging request for a fans list: startFansId marks where the next page begins and userId is the
 * viewer. Both read 0 until set.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class UserInfoFansListRequestParam extends BaseRequestParam {
	/**
	 * 开始查询位置id
	 */
	public int startFansId;
	/**
	 * 查看者id
	 */
	public int userId;
	
	public int getStartFansId() {
		return startFansId;
	}

	public int getUserId() {
		return userId;
	}

	public void setStartFansId(int startFansId) {
		this.startFansId = startFansId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
