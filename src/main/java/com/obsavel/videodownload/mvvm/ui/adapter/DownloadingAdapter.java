/*
 * Binds a list of download entries to a RecyclerView using two row layouts chosen from each
 * entry's status: a normal row for entries that are waiting, downloading or done, and a failure
 * row with delete and retry buttons. getItemViewType picks the layout, onCreateViewHolder inflates
 * it, and onBindViewHolder fills it by calling getItemViewType again, so the binding branch
 * follows the same status test. Clicks are not handled here; both failure buttons forward the row
 * position and the clicked view to the listener held by BaseAdapter. The list is read at each
 * call, so its contents at bind time decide what is shown.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadingViewModel;
import com.obsavel.videodownload.utils.MyViewHolder;

import common.app.base.util.FileTypeUtils;
import app.base.common.bean.DownloadEntity;
import app.ui.ids.ViewIds;

import kotlin.text.StringsKt;

import java.util.List;

public final class DownloadingAdapter extends BaseAdapter {

    /**
     * View type of the failure layout; it must differ from normalViewType, which getItemViewType,
     * onCreateViewHolder and onBindViewHolder all compare against.
     */
    public final int failViewType = -1;

    /**
     * Not assigned in this class, so it keeps the int default of 0 unless set from outside.
     */
    public int normalViewType;

    /**
     * Held by reference as passed in, so later changes the caller makes to this list are what the
     * next bind and getItemCount see.
     */
    public final List<DownloadEntity> dataList;

    public DownloadingAdapter(List<DownloadEntity> dataList, DownloadingViewModel viewModel) {
        this.dataList = dataList;
    }

    // Statuses -1, 0 and 1 use the normal layout, every other status the failure layout
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).status > -2 && dataList.get(position).status < 2 ? this.normalViewType : this.failViewType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        // Any view type other than normalViewType, failViewType included, gets the failure layout.
        if (viewType == this.normalViewType) {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_downloading, parent, false);
            holder = new MyViewHolder(view);
        } else {
            View view =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_downloading_fail, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DownloadEntity entity = this.dataList.get(position);
        // Failure rows fill only the name, the two buttons and the thumbnail, then return early so
        // none of the status, badge or cover logic below runs on that layout.
        if (getItemViewType(position) != this.normalViewType) {
            RobotoRegularTextView nameView = holder.itemView.findViewById(ViewIds.tvItemDownloadingName);
            nameView.setText(entity.file.getName());
            ((Button)holder.itemView.findViewById(ViewIds.btnItemDownloadingDel))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // The listener is read when the click happens rather than at bind
                            // time, so a listener set after binding still gets clicks; with none
                            // set the click is dropped.
                            BaseAdapter.OnItemClickListener mOnItemClickListener = DownloadingAdapter.this.getOnItemClickListener();
                            if (mOnItemClickListener != null) {
                                // Both buttons report the same position, so the listener tells
                                // delete from retry by the view passed as the second argument.
                                mOnItemClickListener.onItemClick(position, it);
                            }
                        }
                    });
            ((Button)holder.itemView.findViewById(ViewIds.btnItemDownloadAgain))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            BaseAdapter.OnItemClickListener mOnItemClickListener = DownloadingAdapter.this.getOnItemClickListener();
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(position, it);
                            }
                        }
                    });
            // The failure row loads the thumbnail as a bitmap whatever the file type.
            RequestBuilder<Bitmap> requestBuilder =
                    Glide.with(holder.itemView.getContext()).asBitmap();
            requestBuilder.load(entity.thumbnail);
            requestBuilder.into((ImageView)holder.itemView.findViewById(ViewIds.ivItemDownloadingCover));
            return;
        }
        RobotoRegularTextView nameView = holder.itemView.findViewById(ViewIds.tvItemDownloadingName);
        nameView.setText(entity.file.getName());
        // Only -1, 0 and 1 reach this switch, because getItemViewType sent every other status to
        // the failure layout.
        switch (entity.status) {
            case -1:
                ((ImageView)holder.itemView.findViewById(ViewIds.ivItemDownloadingTag))
                        .setImageResource(R.drawable.ic_downloading_waiting);
                holder.itemView.findViewById(ViewIds.viewItemDownloadingShade)
                        .setBackgroundResource(R.color.color_80E9196C);
                break;
            // Status 0 is loaded through Glide's asGif so the downloading indicator is decoded as
            // an animated GifDrawable rather than set as a plain resource.
            case 0:
                RequestBuilder<GifDrawable> gifRequest =
                        Glide.with(holder.itemView.getContext())
                                .asGif()
                                .load(R.drawable.ic_downloading_ing);
                gifRequest.into((ImageView)holder.itemView.findViewById(ViewIds.ivItemDownloadingTag));
                holder.itemView.findViewById(ViewIds.viewItemDownloadingShade)
                        .setBackgroundResource(R.color.color_80E9196C);
                break;
            // Status 1 also switches the shade colour, unlike -1 and 0, which share the same
            // shade.
            case 1:
                ((ImageView)holder.itemView.findViewById(ViewIds.ivItemDownloadingTag))
                        .setImageResource(R.drawable.ic_downloading_succeed);
                holder.itemView.findViewById(ViewIds.viewItemDownloadingShade)
                        .setBackgroundResource(R.color.color_80757575);
                break;
        }
        // The MIME type is derived from the file name; a null result is treated as not a video.
        String fileType = FileTypeUtils.getMimeType(entity.file.getName());
        // The check is a case-sensitive substring match, so "video/mp4" counts as video but
        // "VIDEO/MP4" does not; non-video files hide the play badge and use coverPath as the
        // cover.
        if (fileType == null || !StringsKt.contains(fileType, "video", false)) {
            ImageView videoTag = holder.itemView.findViewById(ViewIds.ivItemDownloadingVideoTag);
            videoTag.setVisibility(View.GONE);
            RequestBuilder<Drawable> coverRequest =
                    Glide.with(holder.itemView.getContext())
                            .load(entity.coverPath);
            coverRequest.into((ImageView)holder.itemView.findViewById(ViewIds.ivItemDownloadingCover));
            return;
        }
        ImageView videoTag = holder.itemView.findViewById(ViewIds.ivItemDownloadingVideoTag);
        // The badge has to be set on every bind because recycled holders keep the last state.
        videoTag.setVisibility(View.VISIBLE);
        // Videos load the thumbnail field, decoded as a bitmap, instead of coverPath.
        RequestBuilder<Bitmap> thumbnailRequest = Glide.with(holder.itemView.getContext()).asBitmap();
        thumbnailRequest.load(entity.thumbnail);
        thumbnailRequest.into((ImageView)holder.itemView.findViewById(ViewIds.ivItemDownloadingCover));
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

}
