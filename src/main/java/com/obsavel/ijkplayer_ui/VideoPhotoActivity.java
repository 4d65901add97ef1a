/*
 * Shows a swipeable pager of video and photo pages built from a list of files passed in the
 * launching intent. start packs the list and the source ordinal into the intent. onCreate unpacks
 * them and turns each playable entry into a video or photo fragment for the pager adapter.
 * postDownloadEvent re-sends the same list and source over the default EventBus. The ijk native
 * libraries are loaded when the class is first loaded, before any page can create a player.
 */
package com.obsavel.ijkplayer_ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent;

import com.obsavel.videodownload.R;
import app.download.data.model.DownloadSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video and photo page
 */
public class VideoPhotoActivity extends AppCompatActivity {
    /**
     * The pager, its fragments in page order, and its adapter are all set up in onCreate and stay
     * null until then.
     */
    public ViewPager viewPager;
    public List<Fragment> fragments;
    public VideoPhotoPagerAdapter pagerAdapter;
    public ArrayList<VideoFileData> videoList;//the list of files
    public int dataFrom;//source of the list, as an ordinal of DownloadSource

    static {
        // The static initializer runs once per class load, so the native player libraries are in
        // place before any fragment of this activity builds a player.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    /**
     * @param context    Context
     * @param videoList  The list of files
     * @param dataSource Where the list came from: {@link DownloadSource}
     */
    public static void start(Context context, ArrayList<VideoFileData> videoList, DownloadSource dataSource) {
        // These extra keys must match the ones onCreate reads back; the source travels as its enum
        // ordinal rather than as the enum itself.
        Intent intent = new Intent(context, VideoPhotoActivity.class);
        intent.putParcelableArrayListExtra("intent_video_photo_list", videoList);
        intent.putExtra("video_Photo_Data_From", dataSource.ordinal());
        context.startActivity(intent);
    }


    /**
     * Posts the current file list and source as a download request, and subscribers find them
     * under the bundle keys set below. videoList and dataFrom are only filled by onCreate, so this
     * is meant to run after it.
     */
    public void postDownloadEvent() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("event_video_photo_download", this.videoList);
        bundle.putInt("video_Photo_Data_From", this.dataFrom);
        EventBus.getDefault().post(new VideoPhotoDownloadEvent(bundle));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_photo);
        //Draw behind the status bar, with dark status bar icons
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_00000000));//设置状态栏纯透明

        videoList = getIntent().getParcelableArrayListExtra("intent_video_photo_list");
        // A missing source extra falls back to ordinal 0.
        dataFrom = getIntent().getIntExtra("video_Photo_Data_From", 0);
        viewPager = findViewById(R.id.vpVideoPhoto);

        //Update the video and photo page file collections
        fragments = new ArrayList<>();

        // Entries whose type is empty, whose type contains neither "video" nor "image", or whose
        // path is empty get no page. Position and count still use the full list: with three
        // entries where the second is skipped, the two pages get positions 1 and 3 of 3.
        for (int i = 0; i < videoList.size(); i++) {
            VideoFileData videoFileData = videoList.get(i);
            if (TextUtils.isEmpty(videoFileData.type)) continue;
            if (videoFileData.type.contains("video")) {
                if (!TextUtils.isEmpty(videoFileData.path)) {
                    // Reuses a fragment that the fragment manager already holds under the file
                    // path as its tag, so a recreated activity does not build a second page for
                    // the same file. A reused fragment keeps its earlier arguments.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(videoFileData.path);
                    if (fragment == null) {
                        fragment = new VideoFragment();
                        Bundle arguments = new Bundle();
                        arguments.putString("intent_video_path", videoFileData.path);
                        arguments.putInt("intent_video_photo_position", i + 1);
                        arguments.putInt("intent_video_photo_count", videoList.size());
                        fragment.setArguments(arguments);
                    }
                    fragments.add(fragment);
                }
            } else if (videoFileData.type.contains("image")) {
                if (!TextUtils.isEmpty(videoFileData.path)) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(videoFileData.path);
                    if (fragment == null) {
                        fragment = PhotoFragment.Companion.newInstance(videoFileData.path, i + 1, videoList.size());
                    }
                    fragments.add(fragment);
                }
            }

        }
        pagerAdapter = new VideoPhotoPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // when they are scrolled away.
        viewPager.setOffscreenPageLimit(3);

    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only passes the key on to the default handling.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * toolBar back pressed
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up button closes the page; every other item goes to the default
            // handling.
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
