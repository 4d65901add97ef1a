/*
 * Turns a JSON string into ad channel lists plus a set of status and text fields. parseShuffleInfo
 * is the only code that fills values from JSON. For each known array key that is present, it
 * builds a list of AdChannel from each element's ad_id and name, then reads a few scalar keys. A
 * JSON error stops parsing at that point and returns whatever was already set, or null if the
 * string was not a JSON object at all. The other methods only read or assign fields, except two
 * that turn an int status into a boolean.
 */
package com.obsavel.videodownload.mvp.model.bean;

import android.text.TextUtils;

import common.lib.base.ads.AdChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Advertising Channel Information Acquisition Model
 */
public class ShuffleAdResponse {
    /**
     * Ad channels for the home screen
     */
    public List<AdChannel> mMainAdList;
    /**
     * Ad channels for my studio
     */
    public List<AdChannel> mStudioAdList;
    /**
     * parseShuffleInfo never reads this, nor materialpro_status, the charglock fields or
     * exitappChooseStatus, so each keeps its default unless its setter is called.
     */
    public double stickerClickSuportAdChannelsFlowVal = 0;
    public List<AdChannel> mainBannerSuportAdChannelsList; // 主界面轮播图广告渠道列表
    public List<AdChannel> playCompleteAccSuportAdChannelsList; // 播放完成加速广告渠道列表
    public List<AdChannel> downCompleteAccSuportAdChannelsList; // 下载完成加速广告渠道列表
    /**
     * Filled only when its key is present; stays null otherwise.
     */
    public String app_featured_status;
    /**
     * isOpenInstallReferrer reads this and getRetain_window_status reads the next field; each
     * counts only the value 1 as on.
     */
    public int buying_user_status;
    public int retain_window_status;
    public int guideType;
    public String ordinaryForever;
    public String ordinaryYear;
    public String ordinaryMonth;
    public String ordinaryWeek;
    public String materialpro_status;
    public int charglock_ad_status;
    public int charglock_app_featured_status;
    public int charglock_checkbox_status;
    public int charglock_country_status;
    public int exitappChooseStatus;

    public static ShuffleAdResponse parseShuffleInfo(String str) {
        // Null or empty input returns null without parsing.
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        ShuffleAdResponse result = null;

        try {
            // Input that is not a JSON object throws here, before result is created, so the method
            // returns null.
            JSONObject obj = new JSONObject(str);
            result = new ShuffleAdResponse();
            // Each list key is handled only when present; an absent key leaves its list null.
            if (obj.has("homeScreenSuportAdChannelsList")) {
                JSONArray list = obj.getJSONArray("homeScreenSuportAdChannelsList");
                // An empty array sets nothing here, so mMainAdList stays null, the same outcome as
                // the explicit null set for the other lists.
                if (list != null && list.length() > 0) {
                    List<AdChannel> dataArrays = new ArrayList<AdChannel>();
                    for (int i = 0; i < list.length(); i++) {
                        // getJSONObject and getString throw on a non-object element or a missing
                        // ad_id or name, which abandons this list and every later key. Example:
                        // {"homeScreenSuportAdChannelsList":[{"ad_id":"a","name":"x"}],"mystudiochannellist":[{"ad_id":"b"}]}
                        // leaves one channel in mMainAdList. The studio element then lacks name,
                        // so the studio list, the banner and completion lists, the ordinary
                        // strings and the statuses all keep their defaults, and the partial object
                        // is returned.
                        JSONObject indexObj = list.getJSONObject(i);
                        AdChannel temp = new AdChannel();
                        temp.adId = indexObj.getString("ad_id");
                        temp.name = indexObj.getString("name");
                        // Channels keep array order, duplicates included.
                        dataArrays.add(temp);
                    }

                    result.setmMainAdList(dataArrays);
                }
            }

            // The key is matched exactly, so it must be this lowercase form without the
            // SuportAdChannels suffix the other list keys carry.
            if (obj.has("mystudiochannellist")) {
                JSONArray list = obj.getJSONArray("mystudiochannellist");
                if (list != null && list.length() > 0) {
                    List<AdChannel> dataArrays = new ArrayList<AdChannel>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject indexObj = list.getJSONObject(i);
                        AdChannel temp = new AdChannel();
                        temp.adId = indexObj.getString("ad_id");
                        temp.name = indexObj.getString("name");
                        dataArrays.add(temp);
                    }
                    result.setStudioAdList(dataArrays);
                } else {
                    // A present but empty array yields null, not an empty list, so callers must
                    // treat null as no channels.
                    result.setStudioAdList(null);
                }
            }

            if (obj.has("mainBannerSuportAdChannelsList")) {
                JSONArray arr = obj.getJSONArray("mainBannerSuportAdChannelsList");
                if (arr != null && arr.length() > 0) {
                    List<AdChannel> dataArrays = new ArrayList<AdChannel>();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject indexObj = arr.getJSONObject(i);
                        AdChannel temp = new AdChannel();
                        temp.adId = indexObj.getString("ad_id");
                        temp.name = indexObj.getString("name");
                        dataArrays.add(temp);
                    }
                    result.setMainBannerSuportAdChannelsList(dataArrays);
                } else {
                    result.setMainBannerSuportAdChannelsList(null);
                }
            }
            if (obj.has("mainBannerSuportAdChannelsList")) {
                JSONArray arr = obj.getJSONArray("mainBannerSuportAdChannelsList");
                if (arr != null && arr.length() > 0) {
                    List<AdChannel> dataArrays = new ArrayList<AdChannel>();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject indexObj = arr.getJSONObject(i);
                        AdChannel temp = new AdChannel();
                        temp.adId = indexObj.getString("ad_id");
                        temp.name = indexObj.getString("name");
                        dataArrays.add(temp);
                    }
                    result.setMainBannerSuportAdChannelsList(dataArrays);
                } else {
                    result.setMainBannerSuportAdChannelsList(null);
                }
            }
            if (obj.has("playCompleteAccSuportAdChannelsList")) {
                JSONArray arr = obj.getJSONArray("playCompleteAccSuportAdChannelsList");
                if (arr != null && arr.length() > 0) {
                    List<AdChannel> dataArrays = new ArrayList<AdChannel>();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject indexObj = arr.getJSONObject(i);
                        AdChannel temp = new AdChannel();
                        temp.adId = indexObj.getString("ad_id");
                        temp.name = indexObj.getString("name");
                        dataArrays.add(temp);
                    }
                    result.setPlayCompleteAccSuportAdChannelsList(dataArrays);
                } else {
                    result.setPlayCompleteAccSuportAdChannelsList(null);
                }
            }
            // Reached only if every earlier list parsed without error.
            if (obj.has("downCompleteAccSuportAdChannelsList")) {
                JSONArray arr = obj.getJSONArray("downCompleteAccSuportAdChannelsList");
                if (arr != null && arr.length() > 0) {
                    List<AdChannel> dataArrays = new ArrayList<AdChannel>();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject indexObj = arr.getJSONObject(i);
                        AdChannel temp = new AdChannel();
                        temp.adId = indexObj.getString("ad_id");
                        temp.name = indexObj.getString("name");
                        dataArrays.add(temp);
                    }
                    result.setDownCompleteAccSuportAdChannelsList(dataArrays);
                } else {
                    result.setDownCompleteAccSuportAdChannelsList(null);
                }
            }
            if (obj.has("app_featured_status")) {
                // The has check means an absent key keeps null instead of throwing.
                result.setApp_featured_status(obj.getString("app_featured_status"));
            }
            // optString gives an empty string for an absent key, so once parsing reaches this
            // point these four are never null.
            result.setOrdinaryForever(obj.optString("ordinaryForever"));
            result.setOrdinaryYear(obj.optString("ordinaryYear"));
            result.setOrdinaryMonth(obj.optString("ordinaryMonth"));
            result.setOrdinaryWeek(obj.optString("ordinaryWeek"));
            // optInt gives 0 for an absent or non-numeric value, which the two boolean accessors
            // read as off.
            result.guideType = obj.optInt("guideType");
            result.buying_user_status = obj.optInt("buying_user_status");
            result.retain_window_status = obj.optInt("retain_window_status");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * True only for exactly 1; 0, the default for an absent key, and any other value give false.
     */
    public boolean isOpenInstallReferrer() {
        return this.buying_user_status == 1;
    }

    /**
     * Same rule for retain_window_status: only 1 is true.
     */
    public boolean getRetain_window_status() {
        return this.retain_window_status == 1;
    }

    /**
     * Changes what isOpenInstallReferrer returns.
     */
    public void setBuying_user_status(int buying_user_status) {
        this.buying_user_status = buying_user_status;
    }

    /**
     * List getters return the stored list itself, not a copy. They return null when the key was
     * absent, the array empty, or parsing stopped earlier.
     */
    public List<AdChannel> getmMainAdList() {
        return mMainAdList;
    }

    /**
     * List setters store the given reference as is, null included.
     */
    public void setmMainAdList(List<AdChannel> mMainAdList) {
        this.mMainAdList = mMainAdList;
    }

    public List<AdChannel> getStudioAdList() {
        return mStudioAdList;
    }

    public void setStudioAdList(List<AdChannel> mStudioAdList) {
        this.mStudioAdList = mStudioAdList;
    }

    /**
     * After a parse that reached the scalar reads, the four ordinary getters return empty text
     * rather than null for absent keys.
     */
    public String getOrdinaryForever() {
        return ordinaryForever;
    }

    public void setOrdinaryForever(String ordinaryForever) {
        this.ordinaryForever = ordinaryForever;
    }

    public String getOrdinaryYear() {
        return ordinaryYear;
    }

    public void setOrdinaryYear(String ordinaryYear) {
        this.ordinaryYear = ordinaryYear;
    }

    public String getOrdinaryMonth() {
        return ordinaryMonth;
    }

    public void setOrdinaryMonth(String ordinaryMonth) {
        this.ordinaryMonth = ordinaryMonth;
    }

    public String getOrdinaryWeek() {
        return ordinaryWeek;
    }

    public void setOrdinaryWeek(String ordinaryWeek) {
        this.ordinaryWeek = ordinaryWeek;
    }

    /**
     * Returns 0 unless set, since the parser never reads this value.
     */
    public double getStickerClickSuportAdChannelsFlowVal() {
        return stickerClickSuportAdChannelsFlowVal;
    }

    public void setStickerClickSuportAdChannelsFlowVal(double stickerClickSuportAdChannelsFlowVal) {
        this.stickerClickSuportAdChannelsFlowVal = stickerClickSuportAdChannelsFlowVal;
    }

    public List<AdChannel> getMainBannerSuportAdChannelsList() {
        return mainBannerSuportAdChannelsList;
    }

    public void setMainBannerSuportAdChannelsList(
            List<AdChannel> mainBannerSuportAdChannelsList) {
        this.mainBannerSuportAdChannelsList = mainBannerSuportAdChannelsList;
    }

    public List<AdChannel> getPlayCompleteAccSuportAdChannelsList() {
        return playCompleteAccSuportAdChannelsList;
    }

    public void setPlayCompleteAccSuportAdChannelsList(
            List<AdChannel> playCompleteAccSuportAdChannelsList) {
        this.playCompleteAccSuportAdChannelsList = playCompleteAccSuportAdChannelsList;
    }

    public List<AdChannel> getDownCompleteAccSuportAdChannelsList() {
        return downCompleteAccSuportAdChannelsList;
    }

    public void setDownCompleteAccSuportAdChannelsList(
            List<AdChannel> downCompleteAccSuportAdChannelsList) {
        this.downCompleteAccSuportAdChannelsList = downCompleteAccSuportAdChannelsList;
    }

    public String getApp_featured_status() {
        return app_featured_status;
    }

    public void setApp_featured_status(String app_featured_status) {
        this.app_featured_status = app_featured_status;
    }

    public String getMaterialpro_status() {
        return materialpro_status;
    }

    public void setMaterialpro_status(String materialpro_status) {
        this.materialpro_status = materialpro_status;
    }

    public int getCharglock_ad_status() {
        return charglock_ad_status;
    }

    public void setCharglock_ad_status(int charglock_ad_status) {
        this.charglock_ad_status = charglock_ad_status;
    }

    public int getCharglock_app_featured_status() {
        return charglock_app_featured_status;
    }

    public void setCharglock_app_featured_status(int charglock_app_featured_status) {
        this.charglock_app_featured_status = charglock_app_featured_status;
    }

    public int getCharglock_checkbox_status() {
        return charglock_checkbox_status;
    }

    public void setCharglock_checkbox_status(int charglock_checkbox_status) {
        this.charglock_checkbox_status = charglock_checkbox_status;
    }

    public int getCharglock_country_status() {
        return charglock_country_status;
    }

    public void setCharglock_country_status(int charglock_country_status) {
        this.charglock_country_status = charglock_country_status;
    }

    public int getExitappChooseStatus() {
        return exitappChooseStatus;
    }

    public void setExitappChooseStatus(int exitappChooseStatus) {
        this.exitappChooseStatus = exitappChooseStatus;
    }
}
