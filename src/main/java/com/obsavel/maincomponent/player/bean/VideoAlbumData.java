/*
 * Holds an album name and its list of VideoFileData entries and carries both through an Android
 * Parcel. writeToParcel writes the name and then the list, the Parcel constructor reads them back
 * in that same order, and CREATOR lets the platform call that constructor.
 */
package com.obsavel.maincomponent.player.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Video Album data
 */

public class VideoAlbumData implements Parcelable {

    /**
     * album name
     */
    public String albumName;

    /**
     * video list
     */
    public List<VideoFileData> videoFileDatas;

    public VideoAlbumData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.albumName);
        dest.writeTypedList(this.videoFileDatas);
    }

    public VideoAlbumData(Parcel in) {
        this.albumName = in.readString();
        // Each entry is rebuilt with VideoFileData.CREATOR; a list written as null comes back as
        // null.
        this.videoFileDatas = in.createTypedArrayList(VideoFileData.CREATOR);
    }

    public static final Creator<VideoAlbumData> CREATOR = new Creator<VideoAlbumData>() {
        @Override
        public VideoAlbumData createFromParcel(Parcel source) {
            return new VideoAlbumData(source);
        }

        @Override
        public VideoAlbumData[] newArray(int size) {
            return new VideoAlbumData[size];
        }
    };
}
