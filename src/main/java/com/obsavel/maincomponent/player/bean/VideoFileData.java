/*
 * Describes one video entry and moves it through an Android Parcel. Its public fields hold the
 * entry's location, metadata, download type, ad type and a selection flag. writeToParcel and the
 * Parcel constructor handle the same fourteen fields in the same order, because a Parcel stores
 * values without field names. CREATOR exposes that constructor so typed lists, such as the one in
 * VideoAlbumData, can be rebuilt.
 */
package com.obsavel.maincomponent.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Video file data
 */

public class VideoFileData implements Parcelable {
    /**
     * album name
     */
    public String album;

    public String date;

    public String name;

    /**
     * is icon
     */
    public String icon;

    /**
     * is path
     */
    public String path;

    /**
     * is type
     */
    public String type;

    /**
     * file size
     */
    public long size;

    /**
     * video duration
     */
    public long duration;

    /**
     * video id
     */
    public long videoId;

    /**
     * @link VideoDownloadType
     */
    public int downloadType;

    /**
     * Whether to choose
     */
    public boolean isChecked;

    /**
     * last modifeid date
     */
    public long lastModified;

    /**
     * download url
     */
    public String downloadUrl;

    /**
     * Advertising type
     */
    public int adType;
    /**
     * Leaves strings null, numbers 0 and isChecked false until a caller assigns them.
     */
    public VideoFileData() {
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; string values are wrapped in quotes, so a null
        // one prints as 'null'.
        return "VideoFileData{" +
                "album='" + album + '\'' +
                ", date='" + date + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", path='" + path + '\'' +
                ", type='" + type + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", videoId=" + videoId +
                ", downloadType=" + downloadType +
                ", isChecked=" + isChecked +
                ", lastModified=" + lastModified +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", adType=" + adType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.album);
        dest.writeString(this.date);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.path);
        dest.writeString(this.type);
        dest.writeLong(this.size);
        dest.writeLong(this.duration);
        dest.writeLong(this.videoId);
        dest.writeInt(this.downloadType);
        // The flag travels as an int, 1 for true and 0 for false.
        dest.writeInt(this.isChecked ? 1 : 0);
        dest.writeLong(this.lastModified);
        dest.writeString(this.downloadUrl);
        dest.writeInt(this.adType);
    }

    /**
     * Must read in exactly the order writeToParcel writes; adding or moving a field on only one
     * side shifts every later read onto the wrong bytes.
     */
    public VideoFileData(Parcel in) {
        this.album = in.readString();
        this.date = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.path = in.readString();
        this.type = in.readString();
        this.size = in.readLong();
        this.duration = in.readLong();
        this.videoId = in.readLong();
        this.downloadType = in.readInt();
        // Any value other than 1 reads as false.
        this.isChecked = in.readInt() == 1;
        this.lastModified = in.readLong();
        this.downloadUrl = in.readString();
        this.adType = in.readInt();
    }

    /**
     * VideoAlbumData uses this to rebuild its typed list.
     */
    public static final Creator<VideoFileData> CREATOR = new Creator<VideoFileData>() {
        @Override
        public VideoFileData createFromParcel(Parcel source) {
            return new VideoFileData(source);
        }

        @Override
        public VideoFileData[] newArray(int size) {
            return new VideoFileData[size];
        }
    };
}
