/*
 * Request for one contest category, keyed by categoryId and sent with a language and a version
 * name.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class ContestDetailParam extends BaseRequestParam {

    /**
     * 分类id
     */
    public int categoryId;

    public String lang;

    public String versionName;

    public int getCategoryId() {
        return categoryId;
    }

    public String getLang() {
        return lang;
    }

    /**
     * versionName is separate from the inherited appVersion: it stays null until set, while
     * appVersion starts as "1.2.1".
     */
    public String getVersionName() {
        return versionName;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
