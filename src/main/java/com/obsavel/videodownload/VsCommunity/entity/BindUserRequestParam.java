/*
 * Request that links a user to an account on another platform. userId is numeric, the bound id and
 * name are strings, and the version and action fields come from BaseRequestParam.
 */
package com.obsavel.videodownload.VsCommunity.entity;

/**
 * 绑定用户信息
 */
public class BindUserRequestParam extends BaseRequestParam {
	public int userId;
	/**
	 * 第三方平台类型
	 */
	public String plat;
	/**
	 * 绑定的用户id
	 */
	public String bindUserId;
	/**
	 * 绑定的用户名
	 */
	public String bindUsername;

	public String getBindUserId() {
		return bindUserId;
	}

	public String getBindUsername() {
		return bindUsername;
	}

	public String getPlat() {
		return plat;
	}

	/**
	 * userId is an int, so an unset value reads as 0 rather than null.
	 */
	public int getUserId() {
		return userId;
	}

	public void setBindUserId(String bindUserId) {
		this.bindUserId = bindUserId;
	}

	public void setBindUsername(String bindUsername) {
		this.bindUsername = bindUsername;
	}

	public void setPlat(String plat) {
		this.plat = plat;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
