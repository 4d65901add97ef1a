/*
 * Request for the contest list, carrying a user id and a language on top of the inherited base
 * fields.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class ContestListParam extends BaseRequestParam{

    /**
     * 用户id
     */
    public int userId;

    public String lang;

    public String getLang() {
        return lang;
    }

    public int getUserId() {
        return userId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * An unset userId reads as 0.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }
}
