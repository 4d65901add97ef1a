/*
 * Common result fields for server replies: a return code, a message and a failure status number,
 * read through getters.
 */
package com.obsavel.enjoystatisticssdk.bean;

public class Response {
    public int retCode;
    public String retMsg;

    public int failStatus; //失败编号


    public int getFailStatus() {
        return failStatus;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
