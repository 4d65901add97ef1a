/*
 * Request parameters for fetching subscription configuration, adding package name, version name
 * and code, a device id and a client-config flag to the fields inherited from BaseRequestParam.
 */
package com.obsavel.videodownload.billing2.entity;

import com.obsavel.videodownload.VsCommunity.entity.BaseRequestParam;

public final class SubConfigRequestParam extends BaseRequestParam {

    /**
     * The four string fields start as empty strings, so an unset value is sent as empty rather
     * than null unless a setter passes null.
     */
    public String pkgName = "";
    public String versionName = "";
    public String versionCode = "";
    public String uuId = "";
    /**
     * Stored as an int, not a boolean; its accessors are isClientConfig and setClientConfig, and
     * neither checks the range.
     */
    public int isClientConfig;

    public SubConfigRequestParam() {
    }

    public final int isClientConfig() {
        return isClientConfig;
    }

    public final void setClientConfig(int isClientConfig) {
        this.isClientConfig = isClientConfig;
    }

    public final String getPkgName() {
        return pkgName;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final String getVersionCode() {
        return versionCode;
    }

    public final void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public final String getUuId() {
        return uuId;
    }

    public final void setUuId(String uuId) {
        this.uuId = uuId;
    }

}
