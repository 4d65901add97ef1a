/*
 * Holds the device and app identity values in one shared instance that is created when the class
 * loads. loadData fills the device id, language tag, OS version and model from the Context and the
 * platform. The host app supplies version, channel, package name, user id and open id through
 * setters. getHttpUserAgent joins these into a header string. setStartTime, then
 * updateCurrentEndTime or updateEndTime, stores a session length in whole seconds through
 * CacheStore.
 */
package com.obsavel.enjoystatisticssdk.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.b.CacheStore;
import com.obsavel.enjoystatisticssdk.b.DebugLog;
import com.obsavel.enjoystatisticssdk.b.DeviceIdUtils;

import java.util.Locale;

public class CommonData {

    public String appVersion;
    public String channel;
    /**
     * Starts empty rather than null and stays empty until loadData or setDeviceUuid runs. While it
     * is empty, NetExecutor takes the x-uuid header from a deviceUuid request parameter instead.
     */
    public String deviceUuid ="";
    public String lang;
    public String osVersion;
    public String phoneModel;

    /**
     * The field is public and non-final, so assigning it replaces the object that every later
     * getInstance caller receives.
     */
    public static CommonData instance = new CommonData();
    public String packageName;
    public String userId ="";
    public String openId ="";
    /**
     * Holds seconds since the epoch. It stays 0 until setStartTime runs, and until then
     * updateEndTime would store the end time itself as the duration.
     */
    public long startTime;

    public static CommonData getInstance() {
        return instance;
    }

    /**
     * Example: channel "store", package "com.x", version "1.2" on Android 11, model "Pixel 5",
     * brand "google" gives "store/com.x/1.2 (Linux; U; Android 11; Pixel 5/google)". Any of the
     * first three fields that was never set appears as the text "null".
     */
    public String getHttpUserAgent(){
        StringBuffer userAgent=new StringBuffer();
        userAgent.append(channel).append("/");
        userAgent.append(packageName).append("/");
        userAgent.append(appVersion).append(" ");
        userAgent.append("(Linux; U; ").append("Android ");
        userAgent.append(Build.VERSION.RELEASE).append("; ");
        userAgent.append(Build.MODEL).append("/");
        userAgent.append(Build.BRAND).append(")");

        return  userAgent.toString();
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getLang() {
        return lang;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void loadData(Context context) {
        deviceUuid= DeviceIdUtils.getDeviceId(context);

        if (TextUtils.isEmpty(deviceUuid)) {
            DebugLog.logError("uuid is empty，please check it");
        }

        // Builds a tag such as "en-US" from the default Locale. A locale with no country gives
        // "en-".
        lang= Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        osVersion= Build.VERSION.RELEASE;
        phoneModel= Build.MODEL;

        DebugLog.logError("uuid is "+deviceUuid+"  lang："+lang);
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setStartTime(){
        // Dividing milliseconds by 1000 truncates to whole seconds, the same unit updateEndTime
        // subtracts from.
        startTime= System.currentTimeMillis()/1000;
    }

    public long getStartTime() {
        return startTime;
    }

    public void updateCurrentEndTime(){
        long endTime= System.currentTimeMillis()/1000;
        updateEndTime(endTime);
    }

    public void updateEndTime(long endTime){
        // Example: startTime 1000 and endTime 1090 store a duration of 90 seconds.
        CacheStore.setAppDuration(endTime-startTime);
    }
}
