/*
 * Binds a list of VideoFileData items to list rows in three layouts: two kinds of file row and a
 * date header row. The constructor registers view types 0, 1 and 2 against their layouts, and
 * convert then branches on the holder's view type to fill the matching views. Both file-row
 * branches run the same steps in the same order: name, media-type badge, source badge for
 * downloaded files, duration text and thumbnail. They differ only in the view ids they look up.
 * The date branch sets a single text.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ids.ViewIds;
import app.media.downloader.utils.DownloadPathUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;

import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The element type and the holder type are fixed here, so convert always receives a VideoFileData
 * and a BaseViewHolder.
 */
public final class PlayerAdapter extends BaseMultiItemQuickAdapter<VideoFileData, BaseViewHolder> {
    public PlayerAdapter(List<VideoFileData> data) {
        // The list goes to setNewInstance on the next line rather than to the base constructor, so
        // the adapter adopts the caller's list as its data.
        super(null);
        this.setNewInstance(data);
        // Each addItemType pairs a view type number with the layout inflated for it; the numbers
        // must match the cases handled in convert.
        this.addItemType(0, R.layout.item_player);
        this.addItemType(1, R.layout.item_player_view);
        this.addItemType(2, R.layout.item_player_date);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoFileData videoFileData) {
        // The view type decides which layout this holder was inflated from, so each case may only
        // look up ids that exist in that layout.
        switch (helper.getItemViewType()) {
            case 0: {
                TextView nameView = (TextView) helper.itemView.findViewById(ViewIds.tvItemName);
                nameView.setText(videoFileData.name);
                String type = videoFileData.type;
                // A null or blank type hides the media-type badge entirely; a non-blank type shows
                // it before choosing an icon.
                if (type != null && !StringsKt.isBlank(type)) {
                    ImageView typeView = (ImageView) helper.itemView.findViewById(ViewIds.ivItemType);
                    typeView.setVisibility(View.VISIBLE);
                    type = videoFileData.type;
                    // The check is case-sensitive, so a type such as "video/mp4" gets the video
                    // icon while "Video/mp4" matches neither test.
                    if (StringsKt.contains(type, "video", false)) {
                        ((ImageView) helper.itemView.findViewById(ViewIds.ivItemType)).setImageResource(R.drawable.ic_player_videos);
                    } else {
                        type = videoFileData.type;
                        if (StringsKt.contains(type, "image", false)) {
                            ((ImageView) helper.itemView.findViewById(ViewIds.ivItemType)).setImageResource(R.drawable.ic_player_picture);
                        }
                    }
                } else {
                    ImageView typeView = (ImageView) helper.itemView.findViewById(ViewIds.ivItemType);
                    typeView.setVisibility(View.GONE);
                }

                String path = videoFileData.path;
                // The download-folder test only runs for a non-blank path; a null or blank path
                // leaves the source badge as it is.
                if (path != null && !StringsKt.isBlank(path)) {
                    path = videoFileData.path;
                    // Files inside the download folder show the icon of the platform they came from
                    if (StringsKt.contains(path, DownloadPathUtil.getDownloadDir(), false)) {
                        ImageView sourceView = (ImageView) helper.itemView.findViewById(ViewIds.ivItemIns);
                        sourceView.setVisibility(View.VISIBLE);
                        path = videoFileData.path;
                        // Both tests ignore case, and a path holding neither "facebook" nor "fb"
                        // falls through to the ins icon. For example, "/Download/FB_clip.mp4" gets
                        // the fb icon, and "/Download/reel.mp4" gets the ins icon.
                        if (StringsKt.contains(path, "facebook", true)) {
                            ((ImageView) helper.itemView.findViewById(ViewIds.ivItemIns)).setImageResource(R.drawable.ic_player_fb);
                        } else {
                            path = videoFileData.path;
                            if (StringsKt.contains(path, "fb", true)) {
                                ((ImageView) helper.itemView.findViewById(ViewIds.ivItemIns)).setImageResource(R.drawable.ic_player_fb);
                            } else {
                                ((ImageView) helper.itemView.findViewById(ViewIds.ivItemIns)).setImageResource(R.drawable.ic_player_ins);
                            }
                        }
                    } else {
                        ImageView sourceView = (ImageView) helper.itemView.findViewById(ViewIds.ivItemIns);
                        sourceView.setVisibility(View.GONE);
                    }
                }

                // A duration of exactly zero hides the text, so an unknown length shows nothing
                // rather than "00:00".
                if (videoFileData.duration != 0L) {
                    TextView durationView = (TextView) helper.itemView.findViewById(ViewIds.tvItemDuration);
                    durationView.setVisibility(View.VISIBLE);
                    durationView = (TextView) helper.itemView.findViewById(ViewIds.tvItemDuration);
                    // The pattern has only minute and second fields, so the output is always two
                    // two-digit fields separated by a colon.
                    SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
                    // The duration is elapsed time, so it must not be shifted by the device time zone
                    durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // The duration is treated as milliseconds from the epoch. For example, 125000
                    // becomes a Date two minutes and five seconds past midnight UTC and is shown
                    // as "02:05".
                    durationView.setText(durationFormat.format(new Date(videoFileData.duration)));
                } else {
                    TextView durationView = (TextView) helper.itemView.findViewById(ViewIds.tvItemDuration);
                    durationView.setVisibility(View.GONE);
                }

                // The thumbnail is loaded from the path returned by getFilePathSaveInDb, not from
                // the path field tested above. Glide.with(view) binds the request to the view's
                // lifecycle, and RESOURCE caches only the decoded result on disk.
                Glide.with(helper.itemView).load(videoFileData.getFilePathSaveInDb()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((ImageView) helper.itemView.findViewById(ViewIds.ivItemIcon));
                break;
            }
            // Same steps as view type 0, but against the ids of the second file layout.
            case 1: {
                TextView nameView = (TextView) helper.itemView.findViewById(ViewIds.tvItemPlayerViewName);
                nameView.setText(videoFileData.name);
                String type = videoFileData.type;
                if (type != null && !StringsKt.isBlank(type)) {
                    ImageView typeView = (ImageView) helper.itemView.findViewById(ViewIds.ivItemPlayerViewType);
                    typeView.setVisibility(View.VISIBLE);
                    type = videoFileData.type;
                    if (StringsKt.contains(type, "video", false)) {
                        ((ImageView) helper.itemView.findViewById(ViewIds.ivItemPlayerViewType)).setImageResource(R.drawable.ic_player_videos);
                    } else {
                        type = videoFileData.type;
                        if (StringsKt.contains(type, "image", false)) {
                            ((ImageView) helper.itemView.findViewById(ViewIds.ivItemPlayerViewType)).setImageResource(R.drawable.ic_player_picture);
                        }
                    }
                } else {
                    ImageView typeView = (ImageView) helper.itemView.findViewById(ViewIds.ivItemPlayerViewType);
                    typeView.setVisibility(View.GONE);
                }

                String path = videoFileData.path;
                if (path != null && !StringsKt.isBlank(path)) {
                    path = videoFileData.path;
                    // Files inside the download folder show the icon of the platform they came from
                    if (StringsKt.contains(path, DownloadPathUtil.getDownloadDir(), false)) {
                        ImageView sourceView = (ImageView) helper.itemView.findViewById(ViewIds.ivItemPlayerViewIns);
                        sourceView.setVisibility(View.VISIBLE);
                        path = videoFileData.path;
                        if (StringsKt.contains(path, "facebook", true)) {
                            ((ImageView) helper.itemView.findViewById(ViewIds.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_fb);
                        } else {
                            path = videoFileData.path;
                            if (StringsKt.contains(path, "fb", true)) {
                                ((ImageView) helper.itemView.findViewById(ViewIds.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_fb);
                            } else {
                                ((ImageView) helper.itemView.findViewById(ViewIds.ivItemPlayerViewIns)).setImageResource(R.drawable.ic_player_ins);
                            }
                        }
                    } else {
                        ImageView sourceView = (ImageView) helper.itemView.findViewById(ViewIds.ivItemPlayerViewIns);
                        sourceView.setVisibility(View.GONE);
                    }
                }

                // A zero duration hides this text too; otherwise the value is formatted in UTC as
                // mm:ss, exactly as in view type 0.
                if (videoFileData.duration != 0L) {
                    TextView durationView = (TextView) helper.itemView.findViewById(ViewIds.tvItemPlayerViewDuration);
                    durationView.setVisibility(View.VISIBLE);
                    durationView = (TextView) helper.itemView.findViewById(ViewIds.tvItemPlayerViewDuration);
                    SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
                    // The duration is elapsed time, so it must not be shifted by the device time zone
                    durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    durationView.setText(durationFormat.format(new Date(videoFileData.duration)));
                } else {
                    TextView durationView = (TextView) helper.itemView.findViewById(ViewIds.tvItemPlayerViewDuration);
                    durationView.setVisibility(View.GONE);
                }

                // Same thumbnail load as view type 0, drawn into this layout's icon view.
                Glide.with(helper.itemView).load(videoFileData.getFilePathSaveInDb()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((ImageView) helper.itemView.findViewById(ViewIds.ivItemPlayerViewIcon));
                break;
            }
            case 2:
            // View type 2 and any type without its own case are bound as a date header, so only
            // the date text is written.
            default: {
                // The header shows the item's date string exactly as stored, with no formatting
                // applied here.
                TextView dateView = (RobotoRegularTextView) helper.itemView.findViewById(ViewIds.tvItemPlayerDate);
                dateView.setText(videoFileData.date);
                break;
            }
        }

    }
}
