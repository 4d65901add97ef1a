/*
 * Binds each search result to an item_following row with a display name, the user name, a
 * last-update label and a round profile picture. The base adapter inflates the row layout and
 * calls convert on every bind of a recycled row. Because of that, each field's text and visibility
 * is set on every call. The label is hidden when the timestamp is zero or when the formatter
 * returns empty text. Only the User wrapped in each SearchUser is read.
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
import com.obsavel.videodownload.mvvm.model.bean.SearchUser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import kotlin.text.StringsKt;

import java.util.List;

public final class AccountAdapter extends BaseQuickAdapter<SearchUser, BaseViewHolder> {
    public AccountAdapter(List<SearchUser> data) {
        super(R.layout.item_following, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SearchUser item) {
        // isEmpty is true for a null or whitespace-only full name. For example, a full name of "
        // " with user name "jo" shows "jo" in both text views.
        boolean isEmpty;
        RobotoRegularTextView fullNameView = baseViewHolder.itemView.findViewById(R.id.tvItemFullName);
        String fullName = item.getUser().getFull_name();
        // A null full name, or one that is blank, makes the row fall back to the
        // user name.
        if (fullName != null && !StringsKt.isBlank(fullName)) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        // Show the user name when no full name is set
        fullNameView.setText(isEmpty ? item.getUser().getUsername() : item.getUser().getFull_name());
        // The user name line is always filled, even when it already stands in for the full name
        // above it.
        RobotoRegularTextView userNameView = baseViewHolder.itemView.findViewById(R.id.tvItemUserName);
        userNameView.setText(item.getUser().getUsername());
        // Zero means there is no timestamp. GONE hides the field and frees its space.
        if (item.getUser().getLatest_reel_media() == 0) {
            RobotoRegularTextView lastUpdateView = baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
            lastUpdateView.setVisibility(View.GONE);
        } else {
            Context context = baseViewHolder.itemView.getContext();
            // latest_reel_media is in seconds, the formatter takes milliseconds
            String lastUpdate = TimeFormatter.INSTANCE.formatLastUpdate(context, item.getUser().getLatest_reel_media() * 1000);
            if (TextUtils.isEmpty(lastUpdate)) {
                RobotoRegularTextView lastUpdateView = baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
                lastUpdateView.setVisibility(View.GONE);
            } else {
                RobotoRegularTextView lastUpdateView = baseViewHolder.itemView.findViewById(R.id.tvItemUserLastUpdate);
                lastUpdateView.setVisibility(View.VISIBLE);
                lastUpdateView.setText(lastUpdate);
            }
        }
        // skipMemoryCache keeps the decoded picture out of Glide's memory cache. RESOURCE writes
        // the circle-cropped result to disk, so a later load of the same URL reuses the cropped
        // image rather than cropping the source again.
        RequestBuilder request = Glide.with(baseViewHolder.itemView).load(item.getUser().getProfile_pic_url()).skipMemoryCache(true)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        request.into((ImageView) baseViewHolder.itemView.findViewById(R.id.ivItemFollowing));
    }
}
