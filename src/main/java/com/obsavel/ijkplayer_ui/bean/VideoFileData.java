/*
 * A record for one media file that can be sent through intents and bundles as a Parcelable and
 * shown in a multi-type list adapter through its item type. Two records count as the same file
 * when both their download URL and path match. hashCode is built from the same two fields, so
 * records work as keys in sets and maps. The parcel constructor and writeToParcel form a pair that
 * must keep the same field order.
 */
package com.obsavel.ijkplayer_ui.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoFileData implements Parcelable, MultiItemEntity {
    public String album;  //专辑名称
    public String date;  //日期
    public String name;   //视频名称
    public String videoImageUrl;//视频图片地址

    public String path;//文件路径
    public String type;//文件类型

    public long size;//视频的大小
    public long duration;
    public long videoId;//视频的id
    public int downloadType;

    public boolean isChecked;
    public long lastModified;

    public String downloadUrl;
    public int itemType;//列表显示类型: 0 list row, 1 grid cell, 2 date header
    public Uri uri;

    @Override
    public int getItemType() {
        return itemType;
    }

    /** The file as the app's database keeps it: its content uri where it has one, else its path. */
    public String getFilePathSaveInDb() {
        return uri != null ? uri.toString() : path;
    }

    public VideoFileData() {

    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality needs both downloadUrl and path to match. TextUtils.equals counts two nulls as
        // equal, so any two records with neither field set are equal to each other.
        if (null == obj) {
            return false;
        }
        if (!(obj instanceof VideoFileData)) {
            return false;
        }

        VideoFileData other = (VideoFileData) obj;
        if (TextUtils.equals(this.downloadUrl, other.downloadUrl) && TextUtils.equals(this.path, other.path)) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Adds the hashes of whichever of path and downloadUrl are non-empty, and a null or empty
        // field adds 0. Equal records have equal fields and so equal sums, which keeps this
        // consistent with equals. A record with both fields unset hashes to 0.
        int code = 0;
        if (!TextUtils.isEmpty(path)) {
            code += path.hashCode();
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            code += downloadUrl.hashCode();
        }

        return code;
    }

    public VideoFileData(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; changing one side
        // without the other shifts every later field.
        album = in.readString();
        date = in.readString();
        name = in.readString();
        videoImageUrl = in.readString();
        path = in.readString();
        type = in.readString();
        size = in.readLong();
        duration = in.readLong();
        videoId = in.readLong();
        downloadType = in.readInt();
        // isChecked travels as an int, 1 for true and 0 for false.
        isChecked = in.readInt() == 1 ? true : false;
        lastModified = in.readLong();
        downloadUrl = in.readString();
    }

    public static final Creator<VideoFileData> CREATOR = new Creator<VideoFileData>() {
        @Override
        public VideoFileData createFromParcel(Parcel in) {
            return new VideoFileData(in);
        }

        @Override
        public VideoFileData[] newArray(int size) {
            return new VideoFileData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "VideoFileData{" +
                "album='" + album + '\'' +
                ", date='" + date + '\'' +
                ", name='" + name + '\'' +
                ", videoImageUrl='" + videoImageUrl + '\'' +
                ", path='" + path + '\'' +
                ", type='" + type + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", videoId=" + videoId +
                ", downloadType=" + downloadType +
                ", isChecked=" + isChecked +
                ", lastModified=" + lastModified +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(album);
        dest.writeString(date);
        dest.writeString(name);
        dest.writeString(videoImageUrl);
        dest.writeString(path);
        dest.writeString(type);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeLong(videoId);
        dest.writeInt(downloadType);
        // Written as 1 or 0 because the parcel constructor reads it back with readInt.
        dest.writeInt(isChecked ? 1 : 0);
        dest.writeLong(lastModified);
        dest.writeString(downloadUrl);

    }
}
