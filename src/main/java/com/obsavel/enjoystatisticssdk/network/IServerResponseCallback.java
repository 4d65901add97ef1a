/*
 * Gets either the server's reply text or an error code with a message.
 */
package com.obsavel.enjoystatisticssdk.network;

/**
 * 服务器请求回调
 */
public interface IServerResponseCallback {
    void onSuccess(String response);

    void onError(int code, String message);
}
