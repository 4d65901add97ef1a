/*
 * Fills a RecyclerView with download-history entries from a TaskEntity list, and shows a single
 * empty-state row when that list is empty. Each bound row is either a native-ad slot (adType 5) or
 * a file card. A file card's thumbnail, duration badge and buttons depend on the file's type
 * string and downloadType. Choose mode, switched through setChooseMode, replaces the share and
 * more buttons with a checkbox. Checked positions collect in selectedPositions, and each toggle
 * posts the new count on the EventBus. Taps on the share, more, thumbnail and download areas go to
 * the listener, cast to HistoryItemClickHandler.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import android.media.MediaMetadataRetriever
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.R
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.utils.MyViewHolder

import app.media.core.util.FrameTransformation
import app.media.core.util.TimeUtil
import app.media.download.ads.loader.NativeAdLoader
import app.media.download.ui.history.listener.HistoryItemClickHandler

import java.util.ArrayList
import java.util.HashSet
import org.greenrobot.eventbus.EventBus

/**
 * datas is the caller's list object itself, so changes made to it elsewhere appear only after the
 * adapter is notified. chooseMode sets the initial selection UI.
 */
class HistoryAdapter(
    private val datas: ArrayList<TaskEntity>,
    private var chooseMode: Boolean
) :
    RecyclerView.Adapter<MyViewHolder>() {

    /**
     * Bind code only checks this for null. Clicks cast it to HistoryItemClickHandler, so a
     * listener that is set must also implement that interface.
     */
    private var listener: OnItemActionListener? = null

    fun setListener(listener: OnItemActionListener?) {
        this.listener = listener
    }

    /**
     * Holds the adapter positions of checked rows, keyed by position rather than by entity. This
     * class changes it only from checkbox clicks.
     */
    private val selectedPositions = HashSet<Int>()

    fun getListener(): OnItemActionListener? {
        return listener
    }

    /**
     * Returns the live set, not a copy, so callers read and can change the adapter's selection
     * directly.
     */
    fun getSelectedPositions(): HashSet<Int> {
        return selectedPositions
    }

    /**
     * 10000 marks the empty-state placeholder and 10001 a normal record. The type depends only on
     * whether datas is empty, so every position gets the same type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (datas.size == 0) {
            10000
        } else {
            10001
        }
    }

    /**
     * Reports one row for an empty list so the placeholder can be shown. For example, 0 items
     * gives a count of 1, and 3 items gives 3.
     */
    override fun getItemCount(): Int {
        return if (datas.size == 0) 1 else datas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val holder: MyViewHolder
        // Any type other than 10000 gets the record layout.
        if (viewType == 10000) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_download_empty, parent, false)
            holder = MyViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_download_record, parent, false)
            holder = MyViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The early return keeps the placeholder row from indexing into the empty list.
        if (getItemViewType(position) == 10000) return
        val url = datas[position]
        // A null videoFileData is replaced by a default VideoFileData, so the text bindings below
        // still run.
        val file: VideoFileData = datas[position].videoFileData ?: VideoFileData()
        // Ad rows hide the content card and hand the ad container to NativeAdLoader. The file
        // views inside a recycled holder keep whatever they last showed.
        if (url.adType == 5) {
            holder.itemView.findViewById<RelativeLayout>(R.id.rlItemDownloadRecordAds).visibility =
                View.VISIBLE
            holder.itemView.findViewById<FrameLayout>(R.id.cvItemDownloadRecordContent).visibility =
                View.GONE

            NativeAdLoader.getInstance().loadAd(
                holder.itemView.context,
                holder.itemView.findViewById<RelativeLayout>(R.id.rlItemDownloadRecordAds)
            )
        } else {
            // A recycled view may last have been an ad row, so both containers' visibility is
            // reset here.
            holder.itemView.findViewById<RelativeLayout>(R.id.rlItemDownloadRecordAds).visibility =
                View.GONE
            holder.itemView.findViewById<FrameLayout>(R.id.cvItemDownloadRecordContent).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvItemName).text = file.name
            holder.itemView.findViewById<TextView>(R.id.tvItemTime).text = file.date
            // formatFileSize turns a byte count into a localized string; for example, 1536 becomes
            // about 1.5 kB.
            holder.itemView.findViewById<TextView>(R.id.tvItemSize).text = Formatter.formatFileSize(holder.itemView.context, file.size)

            // With a null type, the thumbnail, duration badge and play icon keep whatever the
            // recycled view last showed.
            if (null != file.type) {
                // A URI is used in preference to the raw path when one is present.
                val filePath = if (file.uri != null) {
                    file.uri.toString()
                } else {
                    file.path
                }

                // This is substring matching, so a value such as "video/mp4" or "audio/mpeg" goes
                // to bindMediaThumbnail.
                if (file.type.contains("video") || file.type.contains("audio")) {
                    bindMediaThumbnail(holder, filePath, file)
                } else if (file.type.contains("image")) {
                    // Images skip disk caching and show the default icon while loading or on
                    // failure. The duration and play overlays are hidden for them.
                    Glide.with(holder.itemView.context).load(filePath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.icon_videos_default)
                        .error(R.drawable.icon_videos_default)
                        .into(holder.itemView.findViewById<ImageView>(R.id.ivItemHistory))
                    holder.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility =
                        View.GONE
                    holder.itemView.findViewById<ImageView>(R.id.ivItemHistoryPlay).visibility =
                        View.GONE
                }
            }
            // downloadType 1 hides the download button and the cover and sets the play drawable.
            // Any other value shows both and clears the play icon's drawable.
            if (file.downloadType == 1) {
                holder.itemView.findViewById<RelativeLayout>(R.id.llItemDownload).visibility =
                    View.GONE
                holder.itemView.findViewById<ImageView>(R.id.ivItemHistoryPlay)
                    .setImageResource(R.drawable.ic_history_play)
                holder.itemView.findViewById<ImageView>(R.id.ivItemHistoryCover).visibility =
                    View.GONE
            } else {
                holder.itemView.findViewById<RelativeLayout>(R.id.llItemDownload).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.ivItemHistoryPlay).setImageDrawable(null)
                holder.itemView.findViewById<ImageView>(R.id.ivItemHistoryCover).visibility =
                    View.VISIBLE
            }
            // In choose mode, the checkbox and the cover overlay are both set from
            // selectedPositions, so a recycled row shows its own selection state.
            if (chooseMode) {
                holder.itemView.findViewById<CheckBox>(R.id.cbChoose).visibility = View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.llItemShare).visibility =
                    View.GONE
                holder.itemView.findViewById<RelativeLayout>(R.id.llItemMore).visibility =
                    View.GONE
                holder.itemView.findViewById<RelativeLayout>(R.id.rlItemCover).visibility =
                    if (selectedPositions.contains(position)) View.VISIBLE else View.GONE
                holder.itemView.findViewById<CheckBox>(R.id.cbChoose).isChecked =
                    selectedPositions.contains(position)
            } else {
                holder.itemView.findViewById<CheckBox>(R.id.cbChoose).visibility = View.GONE
                holder.itemView.findViewById<RelativeLayout>(R.id.llItemShare).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.llItemMore).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<RelativeLayout>(R.id.rlItemCover).visibility =
                    View.GONE
            }
            // Each listener captures the position and file at bind time. All four click areas call
            // the same onItemClick, so the handler has to tell them apart by the clicked view v.
            val videoFile = file
            holder.itemView.findViewById<RelativeLayout>(R.id.llItemShare)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (getListener() != null) {
                            (getListener() as HistoryItemClickHandler).onItemClick(v, position, videoFile)
                        }
                    }
                })
            holder.itemView.findViewById<RelativeLayout>(R.id.llItemMore)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (getListener() != null) {
                            (getListener() as HistoryItemClickHandler).onItemClick(v, position, videoFile)
                        }
                    }
                })
            holder.itemView.findViewById<RelativeLayout>(R.id.rlItemHistoryImage)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {

                        if (getListener() != null) {
                            (getListener() as HistoryItemClickHandler).onItemClick(v, position, videoFile)
                        }
                    }
                })
            holder.itemView.findViewById<RelativeLayout>(R.id.llItemDownload)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (getListener() != null) {
                            (getListener() as HistoryItemClickHandler).onItemClick(v, position, videoFile)
                        }
                    }
                })
            // The checkbox has already toggled itself when onClick runs, so isChecked is the new
            // state. The set and the overlay are updated to match before the count is sent.
            holder.itemView.findViewById<CheckBox>(R.id.cbChoose)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if ((v as CheckBox).isChecked) {
                            selectedPositions.add(position)
                            holder.itemView.findViewById<RelativeLayout>(R.id.rlItemCover).visibility =
                                View.VISIBLE
                        } else {
                            selectedPositions.remove(position)
                            holder.itemView.findViewById<RelativeLayout>(R.id.rlItemCover).visibility =
                                View.GONE
                        }
                        // The bundle carries the size of the whole selection under the key "num",
                        // not the clicked row's position.
                        val bundle = Bundle()
                        bundle.putInt("num", getSelectedPositions().size)
                        // publishes the new selection count on the event bus
                        EventBus.getDefault().post(MyEvent(10008, bundle))
                    }
                })
        }
    }

    /**
     * An empty marker type. The click code expects the instance to also be a
     * HistoryItemClickHandler.
     */
    interface OnItemActionListener {}

    /**
     * Loads a video or audio thumbnail into ivItemHistory, then sets the duration badge and shows
     * the play icon.
     */
    private fun bindMediaThumbnail(holder: MyViewHolder, filePath: String?, file: VideoFileData) {
        val context = holder.itemView.context
        val videoView = holder.itemView.findViewById<ImageView>(R.id.ivItemHistory)

        // The brand check ignores case. For brands other than "google", Glide picks its default
        // frame and applies no FrameTransformation.
        if (Build.BRAND.equals("google", true)) {
            // frame at 1000000 microseconds
            val options = RequestOptions().set(VideoDecoder.TARGET_FRAME, 1000000L)
                .set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
                .transform(FrameTransformation(context))
            Glide.with(context).asDrawable().load(filePath)
                .centerCrop()
                .error(R.drawable.icon_videos_default)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.icon_videos_default)
                .into(videoView)
        } else {
            Glide.with(context).asDrawable().load(filePath)
                .centerCrop()
                .error(R.drawable.icon_videos_default)
                .placeholder(R.drawable.icon_videos_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(videoView)
        }
        holder.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility = View.VISIBLE
        // A duration of zero or less hides the badge instead of showing a zero time.
        if (file.duration > 0) {
            holder.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvItemDuration).text =
                TimeUtil.formatDuration(file.duration)
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility = View.GONE
        }
        holder.itemView.findViewById<ImageView>(R.id.ivItemHistoryPlay).visibility =
            View.VISIBLE
    }

    /**
     * Rebinds every row so the checkbox and the share and more buttons switch at once.
     * selectedPositions is left as it is.
     */
    fun setChooseMode(chooseMode: Boolean) {
        this.chooseMode = chooseMode
        notifyDataSetChanged()
    }
}
