/*
 * Relative endpoint paths for server requests. The four device and event paths carry an osType=1
 * query, and the two purchase report paths carry none.
 */
package com.obsavel.enjoystatisticssdk.bean;

/**
 * url地址
 */
public interface RequestUrl {
    String UrlGetServerParamInfo = "/clientDevice/getServerParamInfo.html?osType=1";
    String UrlRegisterNewDevice = "/clientDevice/registerNewDevice.html?osType=1";
    String UrlActiveDeviceReport = "/clientDevice/activeDeviceReport.html?osType=1";
    String UrlPurchaseReport = "/googlePay/purchaseReport.html";
    String UrlPurchaseHistoryRecordReport = "/googlePay/purchaseHistoryRecordReport.html";
    String UrlEventDataReport = "/clientEvent/eventDataReport.html?osType=1";
}
