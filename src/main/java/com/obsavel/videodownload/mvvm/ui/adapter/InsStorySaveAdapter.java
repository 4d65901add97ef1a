/*
 * Binds saved feed items into item_user_feed rows, with a select mode that shows or hides each
 * row's checkbox. convert reads selectMode on every bind: in select mode the checkbox mirrors the
 * item's selected flag, otherwise the flag is cleared on the item itself and the checkbox hidden.
 * It then sets a video or photo badge from the item's node and loads the node's display URL with
 * Glide.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.model.bean.SaveBeanEdge;

import app.ui.ids.ViewIds;

import java.util.List;

public final class InsStorySaveAdapter extends BaseQuickAdapter<SaveBeanEdge, BaseViewHolder> {

    /**
     * Changing it through setSelectMode affects only later binds; rows already on screen keep
     * their old look until convert runs for them again.
     */
    public boolean selectMode;

    public final boolean getSelectMode() {
        return this.selectMode;
    }

    public final void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public InsStorySaveAdapter(List<SaveBeanEdge> data, boolean selectMode) {
        super(R.layout.item_user_feed, data);
        this.selectMode = selectMode;
    }

    @Override
    public void convert(BaseViewHolder helper, SaveBeanEdge item) {
        // The time label is hidden in both modes.
        if (this.selectMode) {
            RobotoRegularTextView timeView = helper.itemView.findViewById(ViewIds.tvItemTime);
            timeView.setVisibility(View.GONE);
            AppCompatCheckBox selectBox = helper.itemView.findViewById(ViewIds.cbItemUserDynamicSelect);
            selectBox.setVisibility(View.VISIBLE);
            selectBox.setChecked(item.isSelected());
        } else {
            // Clearing writes to the data item, so binding a row outside select mode drops any
            // selection it had, and re-entering select mode shows those rows unchecked.
            item.setSelected(false);
            RobotoRegularTextView timeView = helper.itemView.findViewById(ViewIds.tvItemTime);
            timeView.setVisibility(View.GONE);
            AppCompatCheckBox selectBox = helper.itemView.findViewById(ViewIds.cbItemUserDynamicSelect);
            selectBox.setChecked(false);
            selectBox.setVisibility(View.GONE);
        }
        // Every row shows a type badge: ic_videos for video nodes, ic_photos for the rest.
        boolean isVideo = item.getNode().is_video();
        if (isVideo) {
            ImageView typeView = helper.itemView.findViewById(ViewIds.ivItemUserDynamicType);
            typeView.setVisibility(View.VISIBLE);
            typeView.setImageResource(R.drawable.ic_videos);
        } else if (!isVideo) {
            ImageView typeView = helper.itemView.findViewById(ViewIds.ivItemUserDynamicType);
            typeView.setVisibility(View.VISIBLE);
            typeView.setImageResource(R.drawable.ic_photos);
        }
        // skipMemoryCache(true) with DiskCacheStrategy.RESOURCE keeps these images out of Glide's
        // memory cache and stores only the decoded result on disk, so each bind loads from disk or
        // from the URL.
        RequestBuilder<Drawable> requestBuilder =
                Glide.with(
                        helper.itemView)
                        .load(item.getNode().getDisplay_url()).skipMemoryCache(
                                true).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestBuilder.into((ImageView) helper.itemView.findViewById(ViewIds.ivItemUserDynamic));
    }
}
