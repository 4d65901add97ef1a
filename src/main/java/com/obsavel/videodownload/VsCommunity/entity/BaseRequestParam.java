/*
 * Common fields that request parameter classes such as RegisterRequestParam and ContestListParam
 * inherit. Each field is public and also has a plain getter and setter, so reading or writing it
 * either way has the same effect.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class BaseRequestParam {

    /**
     * 参数类型
     */
    public int param_type;

    public String requestId;

    public String external;
    /**
     * APP版本信息
     */
    public String appVersion = "1.2.1";

    /**
     * action标示
     */
    public String actionId;

    public String getActionId() {
        return actionId;
    }

    /**
     * Every new instance returns "1.2.1" here until setAppVersion or a direct field write changes
     * it.
     */
    public String getAppVersion() {
        return appVersion;
    }

    public String getExternal() {
        return external;
    }


    public int getParam_type() {
        return param_type;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setExternal(String external) {
        this.external = external;
    }


    public void setParam_type(int param_type) {
        this.param_type = param_type;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
