/*
 * Fills an item_following row for each User with the full name, the user name, a last-update label
 * and a round profile picture loaded with Glide. convert runs on every bind of a recycled row, so
 * each branch sets the label's visibility itself. The full name is shown as it is, with no
 * fallback to the user name.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.helper.TimeFormatter;
import com.obsavel.videodownload.mvvm.model.bean.User;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public final class FollowingAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public FollowingAdapter(List<User> data) {
        super(R.layout.item_following, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, User user) {
        RobotoRegularTextView fullNameView = baseViewHolder.itemView.findViewById(R.id.tvItemFullName);
        // TextView shows a null full name as empty text, so such a row has only the user name line
        // filled.
        fullNameView.setText(user.getFull_name());
        RobotoRegularTextView userNameView = baseViewHolder.itemView.findViewById(R.id.tvItemUserName);
        userNameView.setText(user.getUsername());
        // Zero means there is no timestamp. GONE removes the field from the layout.
        if (user.getLatest_reel_media() == 0) {
            RobotoRegularTextView lastUpdateView = baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
            lastUpdateView.setVisibility(View.GONE);
        } else {
            Context context = baseViewHolder.itemView.getContext();
            // latest_reel_media is in seconds, the formatter takes milliseconds
            String lastUpdate = TimeFormatter.INSTANCE.formatLastUpdate(context, user.getLatest_reel_media() * 1000);
            // TextUtils.isEmpty treats both null and "" as empty, so the formatter may return
            // either for a nonzero time and the label is still hidden.
            if (TextUtils.isEmpty(lastUpdate)) {
                RobotoRegularTextView lastUpdateView = baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
                lastUpdateView.setVisibility(View.GONE);
            } else {
                RobotoRegularTextView lastUpdateView = baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
                // VISIBLE is set again because a recycled row may still be GONE from an
                // earlier bind.
                lastUpdateView.setVisibility(View.VISIBLE);
                lastUpdateView.setText(lastUpdate);
            }
        }
        // The picture is cropped to a circle and kept out of the memory cache. Only the cropped
        // result is stored on disk.
        RequestBuilder request = Glide.with(baseViewHolder.itemView).load(user.getProfile_pic_url()).skipMemoryCache(true)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        request.into((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemFollowing));
    }
}
