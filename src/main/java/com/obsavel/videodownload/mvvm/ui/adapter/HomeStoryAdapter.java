/*
 * Fills an item_following row for each User in the given list with the full name, the user name, a
 * last-update label and a round profile picture. The base adapter calls convert for every bind.
 * The label is hidden when the timestamp is zero or the formatted text is empty, and is shown
 * otherwise. The full name is set directly, so a null or blank one leaves that line empty.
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

public final class HomeStoryAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    public HomeStoryAdapter(List<User> data) {
        super(R.layout.item_following, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, User user) {
        RobotoRegularTextView fullNameView = baseViewHolder.itemView.findViewById(R.id.tvItemFullName);
        fullNameView.setText(user.getFull_name());
        RobotoRegularTextView userNameView = baseViewHolder.itemView.findViewById(R.id.tvItemUserName);
        userNameView.setText(user.getUsername());
        // Zero means there is no timestamp. GONE takes the field out of the layout.
        if (user.getLatest_reel_media() == 0) {
            RobotoRegularTextView lastUpdateView = baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
            lastUpdateView.setVisibility(View.GONE);
        } else {
            // The row's own context is passed to the formatter together with the time in
            // milliseconds.
            Context context = baseViewHolder.itemView.getContext();
            // latest_reel_media is in seconds, the formatter takes milliseconds
            String lastUpdate = TimeFormatter.INSTANCE.formatLastUpdate(context, user.getLatest_reel_media() * 1000);
            // TextUtils.isEmpty is true for both null and "", so either result hides the label.
            if (TextUtils.isEmpty(lastUpdate)) {
                RobotoRegularTextView lastUpdateView = baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
                lastUpdateView.setVisibility(View.GONE);
            } else {
                RobotoRegularTextView lastUpdateView = baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
                // A recycled row may have been hidden by a previous bind, so it is made VISIBLE
                // before the text is set.
                lastUpdateView.setVisibility(View.VISIBLE);
                lastUpdateView.setText(lastUpdate);
            }
        }
        // Each bind starts a new Glide request into the same ImageView. The circle-cropped result
        // goes to the disk cache and is not held in memory.
        RequestBuilder request = Glide.with(baseViewHolder.itemView).load(user.getProfile_pic_url()).skipMemoryCache(true)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        request.into((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemFollowing));
    }
}
