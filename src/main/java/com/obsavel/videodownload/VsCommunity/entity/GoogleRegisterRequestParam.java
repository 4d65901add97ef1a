/*
 * Same shape as the other bound-registration subclass: the RegisterRequestParam fields plus a
 * string bound user id and a bound username. Both are null until their setters or the public
 * fields are written.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class GoogleRegisterRequestParam extends RegisterRequestParam {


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

    public void setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
    }

    public void setBindUsername(String bindUsername) {
        this.bindUsername = bindUsername;
    }
}
