/*
 * Binds favourite media files into item_my_favorite rows, with BaseQuickAdapter calling convert
 * once per bound row. Each bind sets the cover height from the row's layout position, then updates
 * the type badge, the source badge and the duration label from the item's type, path and duration,
 * and finally loads the cover through Glide. No adapter state is kept; each row depends only on
 * its item and its position.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.R;

import common.app.data.util.DensityUtils;
import app.ui.ids.ViewIds;
import app.media.downloader.utils.DownloadPathUtil;

import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class FavoriteAdapter extends BaseQuickAdapter<VideoFileData, BaseViewHolder> {

    public FavoriteAdapter(List<VideoFileData> data) {
        super(R.layout.item_my_favorite, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoFileData videoFileData) {
        int imgHeight = 0;
        // Staggered heights, repeating every three items
        switch (helper.getLayoutPosition() % 3) {
            // Example: layout position 4 gives 4 % 3 = 1, so 160 dp, converted to pixels for the
            // screen density.
            case 0:
                imgHeight = DensityUtils.dp2px(getContext(), 140);
                break;
            case 1:
                imgHeight = DensityUtils.dp2px(getContext(), 160);
                break;
            default:
                imgHeight = DensityUtils.dp2px(getContext(), 200);
                break;
        }
        ImageView coverView = helper.itemView.findViewById(ViewIds.ivItemMyFavoriteIcon);
        // The cover fills the width and only its height varies.
        coverView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight));
        // A null or blank type hides the type badge; any other type shows it.
        if (videoFileData.type == null || StringsKt.isBlank(videoFileData.type)) {
            ImageView typeView = helper.itemView.findViewById(ViewIds.ivItemMyFavoriteType);
            typeView.setVisibility(View.GONE);
        } else {
            ImageView typeView = helper.itemView.findViewById(ViewIds.ivItemMyFavoriteType);
            typeView.setVisibility(View.VISIBLE);
            // Case-sensitive substring matching: a type such as "video/mp4" picks the video icon,
            // and "image/jpeg" falls through to the picture icon.
            if (StringsKt.contains(videoFileData.type, "video",
                    false)) {
                typeView.setImageResource(R.drawable.ic_player_videos);
            } else {
                if (StringsKt.contains(videoFileData.type, "image",
                        false)) {
                    typeView.setImageResource(R.drawable.ic_player_picture);
                }
            }
        }
        // The source badge is only updated when the path is non-blank.
        if (videoFileData.path != null && !StringsKt.isBlank(videoFileData.path)) {
            // Only paths containing the directory returned by DownloadPathUtil.getDownloadDir(),
            // matched case-sensitively, show a source badge.
            if (StringsKt.contains(videoFileData.path, DownloadPathUtil.getDownloadDir(),
                    false)) {
                ImageView sourceView = helper.itemView.findViewById(ViewIds.ivItemMyFavoriteIns);
                sourceView.setVisibility(View.VISIBLE);
                // Paths containing "facebook" or "fb" in any case get the fb icon and all others
                // the ins icon; for example "/x/FB_clip.mp4" matches "fb" once case is ignored.
                if (!StringsKt.contains(videoFileData.path, "facebook",
                        true)) {
                    if (!StringsKt.contains(videoFileData.path, "fb",
                            true)) {
                        sourceView.setImageResource(R.drawable.ic_player_ins);
                    } else {
                        sourceView.setImageResource(R.drawable.ic_player_fb);
                    }
                } else {
                    sourceView.setImageResource(R.drawable.ic_player_fb);
                }
            } else {
                ImageView sourceView = helper.itemView.findViewById(ViewIds.ivItemMyFavoriteIns);
                sourceView.setVisibility(View.GONE);
            }
        }
        // Zero hides the label; any other value, negative included, is formatted and shown.
        if (videoFileData.duration != 0) {
            TextView durationView = helper.itemView.findViewById(ViewIds.tvItemMyFavoriteDuration);
            durationView.setVisibility(View.VISIBLE);
            // Date reads the value as milliseconds, so a duration of 95000 formats as 01:35.
            SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss",
                    Locale.CHINA);
            // The duration is elapsed time, not a local clock time
            durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            durationView.setText(
                    durationFormat.format(
                            new Date(videoFileData.duration)));
        } else {
            TextView durationView = helper.itemView.findViewById(ViewIds.tvItemMyFavoriteDuration);
            durationView.setVisibility(View.GONE);
        }
        // DiskCacheStrategy.ALL lets Glide keep both source data and the decoded cover on disk, so
        // rows scrolled back into view can reload from its cache.
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(helper.itemView)
                        .load(videoFileData.getFilePathSaveInDb()).diskCacheStrategy(
                                DiskCacheStrategy.ALL);
        requestBuilder.into(coverView);
    }
}
