/*
 * A plain holder of request fields: uuId, package name, umengChannel, version name and code, lang,
 * imei, requestId and actionId. Every field is public, and its getter and setter only read or
 * assign it without checks, so any value, null included, is kept as given. Unset strings read null
 * and versionCode reads 0.
 */
package com.obsavel.videodownload.mvp.model.bean;

public class BaseRequestEntity {
  public String uuId;
  public String pkgName;
  public String umengChannel;
  public String versionName;
  /**
   * An int here, while GoogleBuyVipPriceConfigParam keeps its versionCode as a String.
   */
  public int versionCode;
  public String lang;
  public String imei;
  public String requestId;
  public String actionId;

  public String getUuId() {
    return uuId;
  }

  public void setUuId(String uuId) {
    this.uuId = uuId;
  }

  public String getPkgName() {
    return pkgName;
  }

  public void setPkgName(String pkgName) {
    this.pkgName = pkgName;
  }

  public String getUmengChannel() {
    return umengChannel;
  }

  public void setUmengChannel(String umengChannel) {
    this.umengChannel = umengChannel;
  }

  public String getVersionName() {
    return versionName;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public String getLang() {
    return lang;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public String getImei() {
    return imei;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public String getRequestId() {
    return requestId;
  }

  public void setRequestId(String requestId) {
    this.requestId = requestId;
  }

  public String getActionId() {
    return actionId;
  }

  public void setActionId(String actionId) {
    this.actionId = actionId;
  }
}
