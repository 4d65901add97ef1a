/*
 * Holds the reply to a request: a result code, a message, and the same external and actionId
 * values the request base class carries. It has no parent class.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class BaseResonseParam {
    /**
     * 回应码
     */
    public String retCode;

    /**
     * 返回信息
     */
    public String retMsg;

    public String external;


    public String actionId;

    public String getActionId() {
        return actionId;
    }

    public String getExternal() {
        return external;
    }

    /**
     * retCode is a String, so compare it with equals rather than ==; it is null until set.
     */
    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
