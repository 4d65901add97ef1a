/*
 * Reply to device registration: adds the client IP, a UUID and a country code to the common return
 * code, message and failure status.
 */
package com.obsavel.enjoystatisticssdk.bean;

/**
 * 注册设备响应对象
 */
public class RegisterDeviceResponse  extends Response{
    public String ip;
    public String uuId;
    public String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public String getIp() {
        return ip;
    }

    public String getUuId() {
        return uuId;
    }
}
