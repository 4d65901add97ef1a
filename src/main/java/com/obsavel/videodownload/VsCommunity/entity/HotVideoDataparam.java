/*
 * Data model grouping three lists of Subject entries, one list of ContestItem entries and a
 * message count. Subject and ContestItem are static nested classes, so they are created without an
 * outer instance. Every list starts as an empty ArrayList, so the getters return a non-null list
 * unless a setter is handed null. Setters keep the list reference they are given, and getters
 * return the stored list itself, so changes made through either side are seen by every holder of
 * that list.
 */
package com.obsavel.videodownload.VsCommunity.entity;

import java.util.ArrayList;
import java.util.List;

public class HotVideoDataparam {

    /**
     * A public static final int set from a literal is a compile-time constant, so other classes
     * compile the value -1 into their own code and must be rebuilt if it changes.
     */
    public static final int NOCategory=-1;

    /**
     * One channel or subject entry; subjects, channels and popular_video all hold this same type.
     */
    public static class Subject {

        public int id; // 频道id,

        /**
         * category_type and row are plain ints that read 0 when not set.
         */
        public int category_type;
        public String category_name_cn; // 频道中文名,

        public String category_name_en;

        /**
         * background_color and cover are kept as the strings received; nothing here parses or
         * checks them.
         */
        public String background_color;

        //频道封面
        public String cover; // 频道封面,

        //排序
        public int rank;
        public int row;

        public String getBackground_color() {
            return background_color;
        }

        public String getCategory_name_cn() {
            return category_name_cn;
        }

        public String getCategory_name_en() {
            return category_name_en;
        }

        public int getCategory_type() {
            return category_type;
        }

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public int getRank() {
            return rank;
        }

        public int getRow() {
            return row;
        }

        public void setBackground_color(String background_color) {
            this.background_color = background_color;
        }

        public void setCategory_name_cn(String category_name_cn) {
            this.category_name_cn = category_name_cn;
        }

        public void setCategory_name_en(String category_name_en) {
            this.category_name_en = category_name_en;
        }

        public void setCategory_type(int category_type) {
            this.category_type = category_type;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRow(int row) {
            this.row = row;
        }
    }

    public List<Subject> subjects = new ArrayList<>();

    /**
     * 频道列表
     */
    public List<Subject> channels = new ArrayList<>();

    /**
     * 最热视频列表
     */
    public List<Subject> popular_video = new ArrayList<>();

    /**
     * 比赛列表
     */
    public List<ContestItem> contestlist = new ArrayList<>();

    /**
     * 消息数量
     */
    public int messageCount;

    /**
     * One contest entry. It repeats several Subject fields but is a separate type with its own
     * flags and counts.
     */
    public static class ContestItem {

        public int id;

        public String background_color;

        public String cover;

        /**
         * off_time is a String, so any date ordering or parsing happens outside this class.
         */
        public String off_time;

        /**
         * is_end is an int, not a boolean, so a check must compare it to a number.
         */
        public int is_end;

        public String category_name;

        public int bonus_money;

        public int videocount;

        public String category_detail;

        public int category_type;

        public int row;

        /**
         * isShow is read by isShow() but written by setIsShow(), so bean tools that pair accessors
         * by name see a readable property show and a separate writable property isShow.
         */
        public boolean isShow;

        public int rank;

        /**
         * isTips is set to false here, which is the same value a boolean field gets by default.
         */
        public boolean isTips=false;

        public String getBackground_color() {
            return background_color;
        }

        public int getBonus_money() {
            return bonus_money;
        }

        public String getCategory_detail() {
            return category_detail;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getCategory_type() {
            return category_type;
        }

        public String getCover() {
            return cover;
        }

        public int getId() {
            return id;
        }

        public int getIs_end() {
            return is_end;
        }

        public String getOff_time() {
            return off_time;
        }

        public int getRank() {
            return rank;
        }

        public int getRow() {
            return row;
        }

        public int getVideocount() {
            return videocount;
        }

        public boolean isShow() {
            return isShow;
        }

        public boolean isTips() {
            return isTips;
        }

        public void setBackground_color(String background_color) {
            this.background_color = background_color;
        }

        public void setBonus_money(int bonus_money) {
            this.bonus_money = bonus_money;
        }

        public void setCategory_detail(String category_detail) {
            this.category_detail = category_detail;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setCategory_type(int category_type) {
            this.category_type = category_type;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public void setIsTips(boolean isTips) {
            this.isTips = isTips;
        }

        public void setIs_end(int is_end) {
            this.is_end = is_end;
        }

        public void setOff_time(String off_time) {
            this.off_time = off_time;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public void setVideocount(int videocount) {
            this.videocount = videocount;
        }
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Subject> getChannels() {
        return channels;
    }

    public List<ContestItem> getContestlist() {
        return contestlist;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public List<Subject> getPopular_video() {
        return popular_video;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    /**
     * The parameter is named channel_list but is stored as channels, replacing the previous list
     * object rather than merging into it.
     */
    public void setChannels(List<Subject> channel_list) {
        this.channels = channel_list;
    }

    public void setContestlist(List<ContestItem> contestlist) {
        this.contestlist = contestlist;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setPopular_video(List<Subject> popular_video) {
        this.popular_video = popular_video;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

}
