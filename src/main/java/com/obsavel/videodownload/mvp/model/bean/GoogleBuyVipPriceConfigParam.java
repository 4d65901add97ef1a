/*
 * Request parameters that add uuId, package name, versionCode and versionName to BaseRequestParam;
 * versionCode is a String here, not an int as in BaseRequestEntity.
 */
package com.obsavel.videodownload.mvp.model.bean;

import com.obsavel.videodownload.VsCommunity.entity.BaseRequestParam;

public class GoogleBuyVipPriceConfigParam extends BaseRequestParam {

    public String uuId;

    /**
     * 包名，如 com.example.downloader
     */
    public String pkgName;

    /**
     * 版本号
     */
    public String versionCode;

    /**
     * 版本名称
     */
    public String versionName;
}
