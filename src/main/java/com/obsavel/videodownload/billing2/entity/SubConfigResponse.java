/*
 * Holds subscription configuration values: six plan strings split into new-user promotion and
 * ordinary variants for year, month and week, plus a guide type string, a status code and a
 * trial-display flag. Each field is public and also has a plain getter and setter, so callers can
 * read or write it either way.
 */
package com.obsavel.videodownload.billing2.entity;

public final class SubConfigResponse {

    /**
     * All string fields default to empty strings, so a response that leaves one unset still yields
     * a non-null value unless a setter stores null.
     */
    public String newuserPromotionYear = "";
    public String newuserPromotionMonth = "";
    public String newuserPromotionWeek = "";
    public String ordinaryYear = "";
    public String ordinaryWeek = "";
    public String ordinaryMonth = "";
    public String guideType = "";
    public int subscribe_config_status;
    /**
     * Unlike subscribe_config_status, which defaults to 0, this flag defaults to 1 when nothing
     * overwrites it. The getter isShowtrial returns this int unchanged.
     */
    public int isShowtrial = 1;

    public SubConfigResponse() {
    }

    public final int getSubscribe_config_status() {
        return subscribe_config_status;
    }

    public final void setSubscribe_config_status(int subscribe_config_status) {
        this.subscribe_config_status = subscribe_config_status;
    }

    public final String getNewuserPromotionYear() {
        return newuserPromotionYear;
    }

    public final void setNewuserPromotionYear(String newuserPromotionYear) {
        this.newuserPromotionYear = newuserPromotionYear;
    }

    public final String getNewuserPromotionMonth() {
        return newuserPromotionMonth;
    }

    public final void setNewuserPromotionMonth(String newuserPromotionMonth) {
        this.newuserPromotionMonth = newuserPromotionMonth;
    }

    public final String getNewuserPromotionWeek() {
        return newuserPromotionWeek;
    }

    public final void setNewuserPromotionWeek(String newuserPromotionWeek) {
        this.newuserPromotionWeek = newuserPromotionWeek;
    }

    public final String getOrdinaryYear() {
        return ordinaryYear;
    }

    public final void setOrdinaryYear(String ordinaryYear) {
        this.ordinaryYear = ordinaryYear;
    }

    public final String getOrdinaryWeek() {
        return ordinaryWeek;
    }

    public final void setOrdinaryWeek(String ordinaryWeek) {
        this.ordinaryWeek = ordinaryWeek;
    }

    public final String getOrdinaryMonth() {
        return ordinaryMonth;
    }

    public final void setOrdinaryMonth(String ordinaryMonth) {
        this.ordinaryMonth = ordinaryMonth;
    }

    public final String getGuideType() {
        return guideType;
    }

    public final void setGuideType(String guideType) {
        this.guideType = guideType;
    }

    public final int isShowtrial() {
        return isShowtrial;
    }

    public final void setShowtrial(int isShowtrial) {
        this.isShowtrial = isShowtrial;
    }
}
