/*
 * Account registration request: username, password and email strings, two int codes for
 * registration type and gender, and language and brief text, on top of the BaseRequestParam
 * fields. Two bound-account subclasses extend it, so any field added here reaches them too.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class RegisterRequestParam extends BaseRequestParam {

    /**
     * 用户名
     */
    public String username;

    /**
     * 密码
     */
    public String password;

    /**
     * email地址
     */
    public String email;

    /**
     * 注册类型
     */
    public int registerType;

    /**
     * 性别
     */
    public int gender;


    /**
     * This class names the field language, while several other request classes here use lang, so
     * code that maps fields by name must treat them as different keys.
     */
    public String language;

    public String brief;

    public String getBrief() {
        return brief;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getLanguage() {
        return language;
    }

    public String getPassword() {
        return password;
    }

    public int getRegisterType() {
        return registerType;
    }

    public String getUsername() {
        return username;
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

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
