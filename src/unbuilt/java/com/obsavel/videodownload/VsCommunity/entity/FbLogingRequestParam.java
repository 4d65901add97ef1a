/*
 * Login request, a subclass of LoginRequestParam, that adds profile fields (email, gender, brief,
 * icon URL and language) and a bound user id and username. These repeat names found in
 * RegisterRequestParam and the bound-registration classes. They are declared here separately
 * because this class has a different parent, so a change to one copy is not picked up by the
 * other.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class FbLogingRequestParam extends LoginRequestParam {
    /**
     * email地址
     */
    public String email;

    /**
     * 性别
     */
    public int gender;


    public String brief;

    /**
     * iconUrl has no counterpart in the registration classes.
     */
    public String iconUrl;

    public String language;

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

    public String getBrief() {
        return brief;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
    }

    public void setBindUsername(String bindUsername) {
        this.bindUsername = bindUsername;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
