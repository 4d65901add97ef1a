/*
 * Request holding an email address and a password, together with a language, a package name, a
 * channel name and a uuId, plus the base request fields. All six fields are strings that stay null
 * until set.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class SendEmailParam extends BaseRequestParam {

    /**
     * Uses lang, not language, for the locale field.
     */
    public String lang;

    public String pkgName;

    public String channelName;

    public String email;

    public String password;

    /**
     * uuId is a plain String; nothing in this class generates or formats it.
     */
    public String uuId;

    public String getChannelName() {
        return channelName;
    }

    public String getEmail() {
        return email;
    }

    public String getLang() {
        return lang;
    }

    public String getPassword() {
        return password;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getUuId() {
        return uuId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }
}
