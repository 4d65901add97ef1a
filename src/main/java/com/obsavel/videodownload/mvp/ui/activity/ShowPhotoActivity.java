/*
 * Shows a list of local files as swipeable pages. Launcher.start passes the paths in the
 * "filePaths" extra, and onCreate turns each existing file into a page: a thumbnail card with a
 * play button for a video, or a full-size image view for an image. Video thumbnails come from
 * ThumbnailCache or are generated on a worker thread, then set on the card on the UI thread. The
 * pages go to a PhotoPagerAdapter on the ViewPager, and tapping the title text closes the screen.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.obsavel.ijkplayer_ui.VideoPlayerActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;

import app.playback.thumbnail.ThumbnailCache;
import app.video.common.util.FileUtils;
import common.app.base.util.FileTypeUtils;
import player.ui.core.util.VideoFileReader;
import app.ui.ids.ViewIds;
import app.core.video.mvp.ui.adapter.PhotoPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class ShowPhotoActivity extends BaseActivity {
    public static final Launcher launcher = new Launcher(null);
    public HashMap viewCache;

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * The list must be non-null or the check throws; a null context starts nothing.
         */
        public final void start(Context context, ArrayList<String> filePaths) {
            Intrinsics.checkNotNullParameter(filePaths, "filePaths");
            Intent intent = new Intent(context, ShowPhotoActivity.class);
            intent.putExtra("filePaths", filePaths);
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Per-id view cache; a null lookup is stored but retried on the next call because get returns
     * null.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        String mimeType;
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_show);
        // Expects the extra set by Launcher.start; if it is absent the list is null and the
        // iteration below throws.
        ArrayList<String> filePaths = getIntent().getStringArrayListExtra("filePaths");
        ArrayList pages = new ArrayList();
        Iterator<String> it = filePaths.iterator();
        while (it.hasNext()) {
            String path = it.next();
            // Missing paths are skipped, so an empty or all-missing list leaves the pager with no
            // pages.
            if (FileUtils.exists(path)) {
                final File file = new File(path);
                mimeType = FileTypeUtils.getMimeType(file.getName());
                Intrinsics.checkNotNullExpressionValue(mimeType, "VideoFileUtil.getMimeType(file.name)");
                // This is a case-sensitive substring test on the returned type, so for example
                // video/mp4 matches and the file becomes a video page.
                if (StringsKt.contains((CharSequence) mimeType, (CharSequence) "video", false)) {
                    // Passing the ViewPager with attachToRoot false gives the card the pager's
                    // layout params without adding it to the pager.
                    final View view = LayoutInflater.from(this)
                            .inflate(R.layout.item_video_show, (ViewPager) findCachedView(ViewIds.vpShowPhoto), false);
                    // Load the thumbnail off the main thread, preferring the cached copy
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            // ObjectRef lets the UI-thread Runnable read the bitmap that this
                            // worker thread assigns.
                            final Ref.ObjectRef<Bitmap> objectRef = new Ref.ObjectRef<>();
                            // The cache key is the file's path.
                            objectRef.element = ThumbnailCache.getThumbnail(file.getPath());
                            // On a cache miss the thumbnail is generated from the file, and only a
                            // non-null result is cached, so a failed extraction is tried again
                            // next time.
                            if (objectRef.element == null) {
                                objectRef.element = FileUtils.getVideoThumbnail(file.getPath());
                                if (objectRef.element != null) {
                                    ThumbnailCache.putThumbnail(file.getPath(), objectRef.element);
                                }
                            }
                            // Views may only be changed on the UI thread; when no bitmap was
                            // found, the card is left as inflated.
                            ShowPhotoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    if (objectRef.element != null) {
                                        View itemView = view;
                                        Intrinsics.checkNotNullExpressionValue(itemView, "view");
                                        ((AppCompatImageView) itemView.findViewById(ViewIds.ivVideoThumb))
                                                .setImageBitmap(objectRef.element);
                                    }
                                }
                            });
                        }
                    }).start();
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    ((TextView) view.findViewById(ViewIds.tvVideoPlay)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View clickedView) {
                            // The file is read only when play is tapped, not while the pages are
                            // being built.
                            VideoFileData data = VideoFileReader.INSTANCE.read(file);
                            VideoPlayerActivity.start(ShowPhotoActivity.this, data);
                        }
                    });
                    pages.add(view);
                    continue;
                }
                // Reached only when the type did not contain video; a file matching neither word
                // adds no page.
                mimeType = FileTypeUtils.getMimeType(new File(path).getName());
                Intrinsics.checkNotNullExpressionValue(mimeType, "VideoFileUtil.getMimeType(File(filePath).name)");
                if (StringsKt.contains((CharSequence) mimeType, (CharSequence) "image", false)) {
                    AppCompatImageView photoView = new AppCompatImageView(this);
                    photoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    // The whole file is decoded at full size; a file that cannot be decoded yields
                    // a null bitmap and an empty page.
                    photoView.setImageBitmap(BitmapFactory.decodeFile(path));
                    pages.add(photoView);
                }
            }
        }
        ViewPager viewPager = (ViewPager) findCachedView(ViewIds.vpShowPhoto);
        Intrinsics.checkNotNullExpressionValue(viewPager, "vpShowPhoto");
        viewPager.setAdapter(new PhotoPagerAdapter(pages));
        TextView textView = (TextView) findCachedView(ViewIds.tvShowPhotoTitle);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                ShowPhotoActivity.this.finish();
            }
        });
    }
}
