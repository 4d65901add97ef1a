/*
 * A Parcelable album that holds a name and its list of file records, so a whole album can travel
 * in an intent or bundle.
 */
package com.obsavel.ijkplayer_ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoAlbumData implements Parcelable {

    public String albumName;
    public List<VideoFileData> videoFileDatas;


    public VideoAlbumData() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, name first and then the list.
     * The list entries are rebuilt through VideoFileData's creator, so they must have been written
     * as that type.
     */
    public VideoAlbumData(Parcel in) {
        albumName = in.readString();
        videoFileDatas = in.createTypedArrayList(VideoFileData.CREATOR);
    }

    public static final Creator<VideoAlbumData> CREATOR = new Creator<VideoAlbumData>() {
        @Override
        public VideoAlbumData createFromParcel(Parcel in) {
            return new VideoAlbumData(in);
        }

        @Override
        public VideoAlbumData[] newArray(int size) {
            return new VideoAlbumData[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumName);
        dest.writeTypedList(videoFileDatas);
    }
}
