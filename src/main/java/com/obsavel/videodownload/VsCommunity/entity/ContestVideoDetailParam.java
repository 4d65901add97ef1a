/*
 * Request for one contest video by its numeric videoId, sent with a language and a version name.
 * videoId reads 0 and the two strings read null until they are set.
 */
package com.obsavel.videodownload.VsCommunity.entity;

public class ContestVideoDetailParam extends BaseRequestParam {

    public int videoId;

    public String lang;

    public String versionName;

    public String getLang() {
        return lang;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
