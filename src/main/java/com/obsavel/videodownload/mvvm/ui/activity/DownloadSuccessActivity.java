/*
 * Shows the file just downloaded, whose path arrives in the "filePath" intent extra, as a card
 * with a name and a thumbnail. onCreate asks DownloadSuccessViewModel to load the file data, and
 * two LiveData observers fill the card. One sets the name and click handler, then either loads an
 * image or requests a video frame; the other draws that frame once it arrives. A Timer runs a
 * CountdownTask every second from setup until onDestroy cancels it.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;

import com.bumptech.glide.Glide;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadSuccessViewModel;

import app.base.download.mvvm.ui.activity.CountdownTask;
import app.base.download.mvvm.ui.activity.DownloadItemClickListener;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.Timer;

public final class DownloadSuccessActivity extends BaseActivity implements View.OnClickListener {
    public String filePath;
    public Timer timer;
    /**
     * Reset to 10 in onCreate just before the timer is scheduled.
     */
    public int countdown = 10;
    public HashMap viewCache;
    /**
     * Resolved on the first getValue from this activity's ViewModelStore and default factory, so
     * later calls get the same view model while the store lives.
     */
    public final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DownloadSuccessViewModel.class),
            () -> getViewModelStore(),
            () -> getDefaultViewModelProviderFactory());

    public final DownloadSuccessViewModel getViewModel() {
        return (DownloadSuccessViewModel)this.viewModel.getValue();
    }

    @Override
    public void onClick(View v) {
        // A null view yields a null id, and only the back button id finishes the activity.
        Integer viewId = v != null ? v.getId() : null;
        if (viewId != null && viewId.intValue() == R.id.ibInstructionsBack) {
            this.finish();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.layout_download_success);
        this.filePath = this.getIntent().getStringExtra("filePath");
        // A missing or blank path ends the screen before the observers or the timer are set up,
        // which is why onDestroy checks timer for null.
        if (this.filePath == null || StringsKt.isBlank(filePath)) {
            this.finish();
            return;
        }

        if (this.filePath != null) {
            this.getViewModel().loadFileData(this, this.filePath);
        }

        this.findCachedView(R.id.viewItemDownloadSuccessEmpty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadSuccessActivity.this.finish();
            }
        });

        this.getViewModel().getFileDataLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                VideoFileData videoFileData = (VideoFileData)value;
                if (videoFileData != null) {
                    String path = videoFileData.path;
                    // The card is filled only for a non-null item with a non-blank path. Anything
                    // else falls through to the default icon below.
                    if (path != null && !StringsKt.isBlank(path)) {
                        TextView tvItemName = (TextView)DownloadSuccessActivity.this.findCachedView(R.id.tvItemName);
                        tvItemName.setText(videoFileData.name);
                        ((CardView)DownloadSuccessActivity.this.findCachedView(R.id.cvItemDownloadSuccess))
                                .setOnClickListener(new DownloadItemClickListener(DownloadSuccessActivity.this, videoFileData));
                        String type = videoFileData.type;
                        // Matching is case-sensitive. A type of video/mp4 asks the view model for
                        // a frame, which the bitmap observer then shows. A type of image/jpeg, or
                        // a null type, loads the path directly with Glide.
                        if (type != null && !StringsKt.isBlank(type) && StringsKt.contains(videoFileData.type, "video", false)) {
                            DownloadSuccessActivity.this.getViewModel().loadVideoBitmap(DownloadSuccessActivity.this, videoFileData);
                            return;
                        }

                        Glide.with(DownloadSuccessActivity.this).load(videoFileData.path).placeholder(R.drawable.icon_videos_play_default).error(R.drawable.icon_videos_play_default).into((ImageView)DownloadSuccessActivity.this.findCachedView(R.id.ivItemDownloadSuccess));
                        return;
                    }
                }

                Integer defaultIcon = R.drawable.icon_videos_play_default;
                Glide.with(DownloadSuccessActivity.this).load(defaultIcon).into((ImageView)DownloadSuccessActivity.this.findCachedView(R.id.ivItemDownloadSuccess));
            }
        });
        this.getViewModel().getBitmapLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                Bitmap videoBitmap = (Bitmap)value;
                ((ImageView)DownloadSuccessActivity.this.findCachedView(R.id.ivItemDownloadSuccess)).setImageBitmap(videoBitmap);
            }
        });
        this.timer = new Timer();
        this.countdown = 10;
        CountdownTask countdownTask = new CountdownTask(this);
        Timer currentTimer = this.timer;
        if (currentTimer != null) {
            // The first tick comes after one second and later ticks follow every second, all on
            // the timer's own thread.
            currentTimer.schedule(countdownTask, 1000L, 1000L);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.timer != null) {
            // Stops further countdown ticks once the activity is destroyed.
            this.timer.cancel();
        }
        super.onDestroy();
    }

    public View findCachedView(int viewId) {
        // Caches findViewById results by id in a map created lazily. A null lookup is stored too,
        // but it reads back as null, so it is retried on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
