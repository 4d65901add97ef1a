/*
 * Request for changing a user's profile, keyed by userId: gender, language, brief, nickname and an
 * isNick int.
 */
package com.obsavel.videodownload.VsCommunity.entity;

/**
 * 修改用户个人信息
 */
public class UserPageModifyParam extends BaseRequestParam {
	/**
	 * 用户id
	 */
	public int userId;

	public int gender;

	public String language;

	public String brief;

	public String nickname;

	public int isNick;

	public String getBrief() {
		return brief;
	}

	public int getGender() {
		return gender;
	}

	public int getIsNick() {
		return isNick;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * The accessors are getNickName and setNickName while the field is nickname, so bean tools see
	 * the property nickName but direct field access uses nickname.
	 */
	public String getNickName() {
		return nickname;
	}

	public int getUserId() {
		return userId;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setIsNick(int isNick) {
		this.isNick = isNick;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setNickName(String nick_name) {
		this.nickname = nick_name;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
