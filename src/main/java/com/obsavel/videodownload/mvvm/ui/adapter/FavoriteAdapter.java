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

/**
 * Grid adapter for favourite media, showing a type icon, a source badge, the duration and a cover.
 */
public final class FavoriteAdapter extends BaseQuickAdapter<VideoFileData, BaseViewHolder> {

    public FavoriteAdapter(List<VideoFileData> data) {
        super(R.layout.item_my_favorite, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoFileData videoFileData) {
        int imgHeight = 0;
        // Staggered heights, repeating every three items
        switch (helper.getLayoutPosition() % 3) {
            case 0:
                imgHeight = DensityUtils.dp2px(getContext(), (float)140);
                break;
            case 1:
                imgHeight = DensityUtils.dp2px(getContext(), (float)160);
                break;
            default:
                imgHeight = DensityUtils.dp2px(getContext(), (float)200);
                break;
        }
        View itemView = helper.itemView;
        ImageView imageView = (ImageView)itemView.findViewById(ViewIds.ivItemMyFavoriteIcon);
        // -1 is MATCH_PARENT, so the cover fills the width and only its height varies.
        imageView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        -1, imgHeight));
        // A missing or blank type hides the type icon. A type that is neither video nor image
        // leaves the icon visible with whatever image it last had.
        if (videoFileData.type == null || StringsKt.isBlank(videoFileData.type)) {
            View itemView2 = helper.itemView;
            ImageView imageView2 =
                    (ImageView)itemView2.findViewById(ViewIds.ivItemMyFavoriteType);
            imageView2.setVisibility(View.GONE);
        } else {
            View itemView3 = helper.itemView;
            ImageView imageView3 =
                    (ImageView)itemView3.findViewById(ViewIds.ivItemMyFavoriteType);
            imageView3.setVisibility(View.VISIBLE);
            String str = videoFileData.type;
            if (StringsKt.contains((CharSequence)str, (CharSequence)"video",
                    false)) {
                View itemView4 = helper.itemView;
                ((ImageView)itemView4.findViewById(ViewIds.ivItemMyFavoriteType))
                        .setImageResource(R.drawable.ic_player_videos);
            } else {
                String str2 = videoFileData.type;
                if (StringsKt.contains((CharSequence)str2, (CharSequence)"image",
                        false)) {
                    View itemView5 = helper.itemView;
                    ((ImageView)itemView5.findViewById(ViewIds.ivItemMyFavoriteType))
                            .setImageResource(R.drawable.ic_player_picture);
                }
            }
        }
        // When the path is null or blank, the source badge is left untouched and keeps its
        // visibility from a recycled holder.
        if (videoFileData.path != null && !StringsKt.isBlank(videoFileData.path)) {
            String str3 = videoFileData.path;
            // Only files under the app's save directory get a source badge.
            if (StringsKt.contains((CharSequence)str3, (CharSequence)DownloadPathUtil.getDownloadDir(),
                    false)) {
                View itemView7 = helper.itemView;
                ImageView imageView5 =
                        (ImageView)itemView7.findViewById(ViewIds.ivItemMyFavoriteIns);
                imageView5.setVisibility(View.VISIBLE);
                String str4 = videoFileData.path;
                // A case-insensitive match on "facebook" or "fb" anywhere in the path picks the
                // Facebook icon, and every other path in the save directory gets the Instagram
                // icon. Because "fb" can match inside an unrelated word, some paths may get the
                // wrong badge.
                if (!StringsKt.contains((CharSequence)str4, (CharSequence)"facebook",
                        true)) {
                    String str5 = videoFileData.path;
                    if (!StringsKt.contains((CharSequence)str5, (CharSequence)"fb",
                            true)) {
                        View itemView8 = helper.itemView;
                        ((ImageView)itemView8.findViewById(ViewIds.ivItemMyFavoriteIns))
                                .setImageResource(R.drawable.ic_player_ins);
                    } else {
                        View itemView9 = helper.itemView;
                        ((ImageView)itemView9.findViewById(ViewIds.ivItemMyFavoriteIns))
                                .setImageResource(R.drawable.ic_player_fb);
                    }
                } else {
                    View itemView10 = helper.itemView;
                    ((ImageView)itemView10.findViewById(ViewIds.ivItemMyFavoriteIns))
                            .setImageResource(R.drawable.ic_player_fb);
                }
            } else {
                View itemView11 = helper.itemView;
                ImageView imageView6 =
                        (ImageView)itemView11.findViewById(ViewIds.ivItemMyFavoriteIns);
                imageView6.setVisibility(View.GONE);
            }
        }
        // A duration of 0 means unknown and hides the label. The duration is in milliseconds.
        if (videoFileData.duration != 0) {
            View itemView12 = helper.itemView;
            TextView textView =
                    (TextView)itemView12.findViewById(ViewIds.tvItemMyFavoriteDuration);
            textView.setVisibility(View.VISIBLE);
            View itemView13 = helper.itemView;
            TextView textView2 =
                    (TextView)itemView13.findViewById(ViewIds.tvItemMyFavoriteDuration);
            // The "mm:ss" format wraps the minutes at 60. For example, 3,725,000 ms (1 h 2 min 5
            // s) displays as "02:05".
            SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss",
                    Locale.CHINA);
            // The duration is elapsed time, not a local clock time
            durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            textView2.setText(
                    durationFormat.format(
                            new Date(videoFileData.duration)));
        } else {
            View itemView14 = helper.itemView;
            TextView textView3 =
                    (TextView)itemView14.findViewById(ViewIds.tvItemMyFavoriteDuration);
            textView3.setVisibility(View.GONE);
        }
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(helper.itemView)
                        .load(videoFileData.getFilePathSaveInDb()).diskCacheStrategy(
                                DiskCacheStrategy.ALL);
        View itemView15 = helper.itemView;
        requestBuilder.into((ImageView)itemView15.findViewById(ViewIds.ivItemMyFavoriteIcon));
    }
}
