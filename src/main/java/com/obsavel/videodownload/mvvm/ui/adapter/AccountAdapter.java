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

import g.c.a.b;
import g.c.a.i_2;
import g.c.a.o.m.k_2;
import g.c.a.s.h_2;

import i.w.g_2;

import java.util.List;

/**
 * Binds search results into the item_following row layout shared with FollowingAdapter and
 * HomeStoryAdapter. Every field is read through getUser(), so each item must carry a non-null
 * user.
 */
public final class AccountAdapter extends BaseQuickAdapter<SearchUser, BaseViewHolder> {
    public AccountAdapter(List<SearchUser> data) {
        super(R.layout.item_following, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SearchUser item) {
        boolean isEmpty;
        View view = baseViewHolder.itemView;
        RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) view.findViewById(R.id.tvItemFullName);
        String fullName = item.getUser().getFull_name();
        // A null full name, or one that passes the g_2.b check, makes the row fall back to the
        // user name.
        if (fullName != null && !g_2.b(fullName)) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        // Show the user name when no full name is set
        robotoRegularTextView.setText(isEmpty ? item.getUser().getUsername() : item.getUser().getFull_name());
        view = baseViewHolder.itemView;
        RobotoRegularTextView robotoRegularTextView2 = (RobotoRegularTextView) view.findViewById(R.id.tvItemUserName);
        robotoRegularTextView2.setText(item.getUser().getUsername());
        // Zero means there is no timestamp. GONE (8) hides the field and frees its space.
        if (item.getUser().getLatest_reel_media() == 0) {
            view = baseViewHolder.itemView;
            RobotoRegularTextView robotoRegularTextView3 = (RobotoRegularTextView) view.findViewById(R.id.tvItemUserLastUpdate);
            robotoRegularTextView3.setVisibility(8);
        } else {
            TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
            view = baseViewHolder.itemView;
            Context context = view.getContext();
            // latest_reel_media is in seconds, the formatter takes milliseconds
            String lastUpdate = timeFormatter.formatLastUpdate(context, item.getUser().getLatest_reel_media() * 1000);
            if (TextUtils.isEmpty(lastUpdate)) {
                view = baseViewHolder.itemView;
                RobotoRegularTextView robotoRegularTextView3 = (RobotoRegularTextView) view.findViewById(R.id.tvItemUserLastUpdate);
                robotoRegularTextView3.setVisibility(8);
            } else {
                view = baseViewHolder.itemView;
                RobotoRegularTextView robotoRegularTextView3 = (RobotoRegularTextView) view.findViewById(R.id.tvItemUserLastUpdate);
                // Rows are recycled and an earlier bind may have left this field GONE, so every
                // branch sets the visibility explicitly.
                robotoRegularTextView3.setVisibility(0);
                view = baseViewHolder.itemView;
                robotoRegularTextView3 = (RobotoRegularTextView) view.findViewById(R.id.tvItemUserLastUpdate);
                robotoRegularTextView3.setText(lastUpdate);
            }
        }
        // The profile picture URL is requested against this row's view, and the request ends in
        // ivItemFollowing below.
        i_2 request = (i_2) ((i_2) b.a(baseViewHolder.itemView).a(item.getUser().getProfile_pic_url()).a(true))
                .a(h_2.a(new g.c.a.o.o.c.k_2())).a(k_2.d);
        view = baseViewHolder.itemView;
        request.a((ImageView) view.findViewById(R.id.ivItemFollowing));
    }
}
