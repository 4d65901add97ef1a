/*
 * Runs a full-screen ijkplayer video screen whose source comes from the launching intent: an
 * in-app VideoFileData parcel, a return from the playback notification, or an external VIEW or
 * SEND intent. onCreate resolves videoPath, seekPosition and the title, then setupPlayerListeners
 * installs the prepared, completion and gesture listeners and calls preparePlayer to start
 * playback. When background play is enabled, onPause hands playback to MediaPlayerService and
 * onResume takes it back; lock serialises those two with playlist-driven path changes. Brightness,
 * night mode, loop mode and resume positions live in the "Pref" shared preferences, and
 * PlaylistManager picks the next video and calls back through its Listener methods.
 */
package com.obsavel.ijkplayer_ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.PlayCompleteEvent;
import com.obsavel.ijkplayer_ui.service.MediaPlayerService;
import com.obsavel.ijkplayer_ui.view.IjkVideoView;
import com.obsavel.maincomponent.player.utils.ContentQueryUtil;
import com.obsavel.maincomponent.player.utils.UriPathResolver;
import com.obsavel.maincomponent.utils.AppLauncher;
import com.obsavel.videodownload.R;

import app.playback.settings.PlayerPreferences;
import media.store.play.record.history.PlaybackHistory;
import org.greenrobot.eventbus.EventBus;
import player.ui.core.PlaylistManager;

import java.io.File;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicInteger;


import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Receives three kinds of callbacks: gesture moves from IjkVideoView (brightness, volume,
 * seeking), PlaylistManager.Listener path and stop events, and clicks on the four overlay image
 * buttons.
 */
@SuppressWarnings({"deprecation", "FieldCanBeLocal", "WeakerAccess"})
public class VideoPlayerActivity extends AppCompatActivity implements
		IjkVideoView.OnGestureMoveListener, PlaylistManager.Listener, View.OnClickListener {

	public static final String TAG = VideoPlayerActivity.class.getSimpleName();

	public IjkVideoView videoView;
	// Image levels carry state: on silenceButton level 1 means muted and 0 means sound on, while
	// on nightModeButton level 0 means night mode and 1 means normal.
	public ImageView silenceButton, nightModeButton, orientationButton, castButton; //声音，夜间模式，旋转
	public ImageView dimMaskView, dimMaskBottomView; // mask
	public VideoController controller;
	// Set by the orientation button and by onConfigurationChanged; while true, the back key
	// rotates to portrait instead of closing the screen.
	public boolean isLandscape;

	public Dialog loadingDialog;
	// Filled only by a SEND intent; preparePlayer plays it only when videoPath is null.
	public Uri streamUri;

	// playback
	public String videoPath;
	// seekPosition is the playback position in milliseconds to resume at; albumPosition comes from
	// the intent and is -1 when the extra is absent.
	public int seekPosition, albumPosition;
	// Read and cleared only in onStop, where it leads to a pause when background play is disabled.
	public boolean playInBackground;
	// wasPaused is set in onPause and cleared by the prepared listener, so onResume re-prepares
	// only after a real pause. unmuteOnResume records that onPause lifted a mute, so that onResume
	// can toggle it back.
	public boolean wasPaused, unmuteOnResume;
	// Audio focus is abandoned with the same listener that requested it.
	private final AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> {
	};

	//PlaybackService
	public PlayerPreferences playerPreferences;
	// True when the activity was opened from the playback notification; onResume resets it the
	// first time it re-prepares.
	public boolean fromNotification;

	// night mode
	public TextView brightnessText; // 亮度 文字提示
	// Window brightness in the range 0 to 1, loaded from prefs with a default of 0.2 and changed
	// in steps of 0.05 by left-side swipes.
	public float brightness;
	public boolean nightMode;

	// set once the user picks an orientation with the orientation button
	public boolean orientationLocked;
	public boolean muted = false;
	// Target position in milliseconds built up during one horizontal swipe; 0 means the gesture
	// has not started yet, and onActionDone resets it.
	public int seekOffset;

	// Guards onPause, onResume and the posted start in onPlayPath so that player handoff and path
	// changes do not interleave.
	public final Object lock = new Object();
	// Gesture owner for the current touch: 0 none, 1 brightness, 2 volume, 3 seek. The first swipe
	// claims it, and onActionDone releases it.
	public final AtomicInteger gestureMode = new AtomicInteger(0);

	// screen on or off events
	public PlayerEventReceiver screenReceiver;
	public AudioManager audioManager;
	// True for content opened from outside the app; such sources have no playlist, no history
	// saving and no background service handoff.
	public boolean isExternalSource;

	static {
		// Loads the native ijkplayer libraries once per process before any player is created; the
		// profile begun here is ended by native_profileEnd in onDestroy.
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
	}

	// The extra key is prefixed with the package name, which matches the check in onCreate. Any
	// exception while launching is swallowed, so a failed start does nothing.
	public static void start(Context context,VideoFileData videoData) {
		try {
			Intent intent = new Intent(context,VideoPlayerActivity.class);
			intent.putExtra(context.getPackageName() + ".videoData", videoData);
			context.startActivity(intent);

		} catch (Exception e) {
		}
	}

	// start PlayBackService for providing background playback
	public final void startPlaybackService() {
		// The service intent carries different extras depending on the source: external sources
		// send name, path and a flag in a bundle, while in-app sources send the album position
		// only when the playlist has no current index.
		Intent intent = new Intent(this, MediaPlayerService.class);

		if (isExternalSource) {
			String videoTitle = getFileName(videoPath);

			Bundle bundle = new Bundle();
			bundle.putString(".name", videoTitle);
			bundle.putString(".videoPath", videoPath);
			bundle.putBoolean(".third", true);
			intent.putExtras(bundle);
		} else if (PlaylistManager.from(this).currentIndex == -1) {
			intent.putExtra(getPackageName() + ".positionInAlbum", albumPosition);
		}

		// The running flag is set before startService, so onDestroy and the PAUSE receiver see the
		// service as running right away.
		MediaPlayerService.isRunning.set(true);
		startService(intent);
		try {
			// The view is moved into background mode on a separate thread, and errors are only
			// printed.
			Thread thread = new Thread(() -> {

				videoView.enterBackground();

			});
			thread.start();
		}catch (Throwable e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);
		// The loading dialog stays visible until the prepared listener dismisses it.
		showLoadingDialog();

		videoView = (IjkVideoView) findViewById(R.id.video_view);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
		dimMaskView = (ImageView) findViewById(R.id.dimMask);
		dimMaskBottomView = (ImageView) findViewById(R.id.dimMaskBottom);
		brightnessText = (TextView) findViewById(R.id.brightnessTv);
		final TextView subtitle = (TextView) findViewById(R.id.subtitleTv);
		controller = (VideoController) findViewById(R.id.videoController);
		silenceButton = (ImageView) findViewById(R.id.silenceIv);
		silenceButton.setOnClickListener(this);
		nightModeButton = (ImageView) findViewById(R.id.nightModeIv);
		nightModeButton.setOnClickListener(this);
		orientationButton = (ImageView) findViewById(R.id.orientationIv);
		orientationButton.setOnClickListener(this);

		castButton = (ImageView) findViewById(R.id.castIv);
		castButton.setOnClickListener(this);
		// 默认开启断点续播
		getSharedPreferences("Pref", MODE_PRIVATE).edit()
				.putBoolean("though_play", true).apply();

		// This extra key joins the package name and "isFromNotification" with no dot, unlike the
		// other extras read here.
		fromNotification = this.getIntent().getBooleanExtra(this.getPackageName() + "isFromNotification", false);

		// On a return from the notification, the live position and play state of the service's
		// player are taken over so that playback continues where the service left it.
		if (MediaPlayerService.mediaPlayer != null && fromNotification) {
			seekPosition=(int)(MediaPlayerService.mediaPlayer.getCurrentPosition());
			controller.playing=MediaPlayerService.mediaPlayer.isPlaying();
		}

		playerPreferences = new PlayerPreferences(this);
		// Registers this activity with PlaylistManager so that its onPlayPath, onPathUpdated and
		// onPlaybackStopped callbacks reach this screen.
		PlaylistManager.from(this).fragment = this;

		final SharedPreferences pref = getSharedPreferences("Pref", MODE_PRIVATE);
		brightness = pref.getFloat("brightness", 0.2f);
		nightMode = pref.getBoolean("night", false);
		nightModeButton.setImageLevel(nightMode ? 0 : 1);

		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// Night mode forces brightness 0.2. Otherwise a saved value is applied only if it differs
		// from the 0.2 default: a saved 0.65 is applied, while 0.2 leaves the window at its
		// current setting.
		if (nightMode) {
			attributes.screenBrightness = 0.2f;
			getWindow().setAttributes(attributes);
		} else if (brightness != 0.2f) {
			attributes.screenBrightness = brightness;
			getWindow().setAttributes(attributes);
		}

		// In-app launch branch: the parcel supplies path, name and id, and the playlist index is
		// taken from the album position.
		if (this.getIntent().hasExtra(this.getPackageName() + ".videoData")) {
			isExternalSource = false;
			final VideoFileData videoData = (VideoFileData) this.getIntent().getParcelableExtra(this.getPackageName() + ".videoData");

			albumPosition = this.getIntent().getIntExtra(this.getPackageName() + ".positionInAlbum", -1);
			videoPath = videoData.path;

			String videoTitle = videoData.name;

			setTitle(videoTitle != null ? videoTitle : " ");

			// Id of the video the service player is currently playing, or -1 when none is
			// recorded.
			long currentPlayingVideoId = getSharedPreferences("Pref", MODE_PRIVATE).getLong("playing_video_id",-1);

			// continue playing where the user left off
			if(!fromNotification){
				// Picks the resume point. If the service is playing this same video, its live
				// position is used. If instead the saved pause id matches, pause_position is used;
				// for example, pause_video_id 42 with pause_position 73000 and video 42 gives
				// seekPosition 73000. A videoId of 0 always starts at 0.
				PlaylistManager.from(this).currentIndex =  albumPosition;

				if (videoData.videoId != 0) {
					if (MediaPlayerService.mediaPlayer != null && PlaylistManager.from(this).currentVideo!=null &&  videoData.videoId == currentPlayingVideoId) {
						seekPosition = (int)(MediaPlayerService.mediaPlayer.getCurrentPosition());
					} else {
						long pauseId = videoData.videoId;
						long lastPlayedId =getSharedPreferences("Pref", MODE_PRIVATE).getLong("pause_video_id",-1);
						boolean continueWhereLeftOff = pauseId != -1 && lastPlayedId != -1 && pauseId == lastPlayedId;
						if(continueWhereLeftOff){
							int currentPosition = (int)getSharedPreferences("Pref", MODE_PRIVATE).getLong("pause_position",-1);
							if(currentPosition != -1){
								seekPosition = currentPosition;
							}
						}
					}
				} else {
					seekPosition = 0;
				}
			}
			PlaylistManager playlistManager = PlaylistManager.from(this);
			playlistManager.currentVideo = videoData;
			// Records this video in playback history through the playlist's stored context.
			PlaybackHistory.updateVideoInfo(playlistManager.contextRef.get(), videoData);

		} else if (fromNotification) {
			// Notification return branch: the service wrote these extras with the package-name
			// prefix.
			videoPath = this.getIntent().getStringExtra(this.getPackageName() + ".videoPath");
			String videoTitle = this.getIntent().getStringExtra(this.getPackageName() + ".name");
			isExternalSource = this.getIntent().getBooleanExtra(this.getPackageName() + ".third", false);
			setTitle(videoTitle == null ? " " : videoTitle);

		} else {
			final Intent intent = getIntent();
			final String action = intent.getAction();

			if (!TextUtils.isEmpty(action)) {
				if (action.equals(Intent.ACTION_VIEW)) {
					Uri data = intent.getData();
					isExternalSource = true;

					// Tries the data string as a file path first, then the URI's path, then
					// UriPathResolver.
					videoPath=intent.getDataString();

					if(!new File(videoPath).exists()&&data!=null){
						videoPath=data.getPath();
					}

					if(!new File(videoPath).exists()){
						videoPath = UriPathResolver.getPath(this, data);

						if(videoPath==null){
							if(data.toString().contains("file://")){
								videoPath =  data.getPath();
							}else if(data.toString().contains("content://")){
								videoPath =  data.getPath();
								if(videoPath!=null){
									videoPath = UriPathResolver.getContentPath(this, data);
								}
							}
						}
					}

					// The title comes from the DISPLAY_NAME column for content URIs and from the
					// file name otherwise; if the query throws, it falls back to the file name.
					if(data!=null){
						try{
							if(data.getScheme().startsWith("content")){
								String videoName=ContentQueryUtil.queryColumn(getContentResolver(),data, MediaStore.MediaColumns.DISPLAY_NAME);
								setTitle(videoName);
							}else{
								setTitle(getFileName(videoPath));
							}

						}catch (Throwable e)
						{

							e.printStackTrace();
							setTitle(getFileName(videoPath));
						}
					}else{
						setTitle(getFileName(videoPath));
					}


				} else if (action.equals(Intent.ACTION_SEND)) {
					streamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
					if(streamUri != null){
						// For the "media" authority only the title is set and videoPath stays
						// unset, so preparePlayer falls back to streamUri when the playlist has no
						// current video.
						if(streamUri.getAuthority().equals("media")){
							try{
								String videoName = ContentQueryUtil.queryColumn(getContentResolver(),streamUri, MediaStore.MediaColumns.DISPLAY_NAME);
								setTitle(videoName);
							}catch (Throwable e)
							{

								e.printStackTrace();
								setTitle(getFileName(streamUri.getPath()));
							}

						}else{
							// For file-provider URIs a real path is resolved the same way as for
							// VIEW intents, and the source counts as external only if that file
							// exists.
							if(streamUri.getAuthority().endsWith(".fileprovider")){
								setTitle(getFileName(streamUri.getPath()));
								videoPath =  UriPathResolver.getPath(this, streamUri);
								if(videoPath==null){
									if(streamUri.toString().contains("file://")){
										videoPath =  streamUri.getPath();
									}else if(streamUri.toString().contains("content://")){
										videoPath =  streamUri.getPath();
										if(videoPath!=null){
											videoPath = UriPathResolver.getContentPath(this, streamUri);
										}
									}
								}
								if(videoPath != null && new File(videoPath).exists()){
									isExternalSource = true;
								}

							}else{
								setTitle(getString(R.string.app_name));
							}
						}

					}

				}
			}
		}
		// Clears the service's player reference on a separate thread.
		Thread thread = new Thread(() -> MediaPlayerService.setMediaPlayer(null));
		thread.start();
		setSupportActionBar((Toolbar) findViewById(R.id.toolBar));
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		controller.setSupportActionBar(actionBar);
		// These overlay views are handed to the controller so that they show and hide together
		// with it.
		controller.addControlView(silenceButton);
		controller.addControlView(nightModeButton);
		controller.addControlView(orientationButton);
		controller.addControlView(castButton);
		controller.addControlView(dimMaskView);
		controller.addControlView(dimMaskBottomView);
		// 点击全屏切换播放比例
		controller.setmFullScreenListener((v) -> {
			// toggleAspectRatio returns the new mode index; indices 0 to 5 map to the labels
			// below, and any other value shows N_A.
			int aspectRatio = videoView.toggleAspectRatio();
			String aspectRatioText;
			switch (aspectRatio) {
				case 0:
					aspectRatioText = getString(R.string.VideoView_ar_aspect_fit_parent);
					break;
				case 1:
					aspectRatioText = getString(R.string.VideoView_ar_aspect_fill_parent);
					break;
				case 2:
					aspectRatioText = getString(R.string.VideoView_ar_aspect_wrap_content);
					break;
				case 3:
					aspectRatioText = getString(R.string.VideoView_ar_match_parent);
					break;
				case 4:
					aspectRatioText = getString(R.string.VideoView_ar_16_9_fit_parent);
					break;
				case 5:
					aspectRatioText = getString(R.string.VideoView_ar_4_3_fit_parent);
					break;
				default:
					aspectRatioText = getString(R.string.N_A);
			}

			Toast.makeText(VideoPlayerActivity.this, aspectRatioText, Toast.LENGTH_SHORT).show();

		});
		// Previous and next are enabled unless the source is external. Their handlers also return
		// at once for external sources, which have no playlist.
		controller.setEnablePreviousNextBtn(!isExternalSource);
		controller.setmNextListener((v) ->{
			if (isExternalSource) {
				return;
			}

			// Stops the current video and marks the controller as paused before the playlist
			// switches.
			if (videoView.isPlaying()) {
				videoView.pause();
				pausePlayback();
			}

			// In loop mode 2 the next button picks a random video; modes 0, 1, 3 and 4 all move
			// sequentially, with playNext(true).
			int currentType = getSharedPreferences("Pref", MODE_PRIVATE).getInt("key_loop_item", 0);
			switch (currentType) {
				case 0:
				case 1:
				case 3:
				case 4:
					PlaylistManager.from(VideoPlayerActivity.this).playNext(true);
					break;
				case 2:
					PlaylistManager.from(VideoPlayerActivity.this).playRandom();
					break;
			}

		});
		controller.setmPreviousListener((v) -> {
			if (isExternalSource) {
				return;
			}

			if (videoView.isPlaying()) {
				videoView.pause();
				pausePlayback();
			}

			// Same mode handling as the next button: mode 2 is random, and the other modes step
			// back to the previous video.
			int currentType = getSharedPreferences("Pref", MODE_PRIVATE).getInt("key_loop_item", 0);
			switch (currentType) {
				case 0:
				case 1:
				case 3:
				case 4:
					PlaylistManager.from(VideoPlayerActivity.this).playPrevious();
					break;
				case 2:
					PlaylistManager.from(VideoPlayerActivity.this).playRandom();
					break;
			}
		});

		controller.setmOnLockButtonListener((view)-> {
			// When the screen is locked, or the user has picked an orientation, rotation is pinned
			// to the current side (sensor landscape or sensor portrait); otherwise free sensor
			// rotation is restored.
			if(controller.locked) {

				if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				} else{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				}
			//沒有鎖定---重新旋轉
			} else if (orientationLocked) {
				if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				}
			} else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}

		});

		// setupPlayerListeners ends by calling preparePlayer, so playback begins here, before the
		// receiver and the guide dialog are set up.
		setupPlayerListeners();
		IntentFilter filter = new IntentFilter();

		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// The app-scoped PAUSE action lets other components pause this screen; on API 33 and later
		// the receiver is registered as not exported.
		filter.addAction(this.getPackageName() + ".PAUSE");

		screenReceiver = new PlayerEventReceiver();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(screenReceiver, filter);
		}

		SharedPreferences sharedPref = getSharedPreferences("Pref", MODE_PRIVATE);
		// The gesture guide is shown only on the first launch; the flag is cleared before the
		// dialog appears, and a tap anywhere on the guide dismisses it.
		boolean first = sharedPref.getBoolean("gesture", true);
		if(first) {
			sharedPref.edit().putBoolean("gesture", false).apply();
			View view = View.inflate(VideoPlayerActivity.this, R.layout.dialog_gesture_guide_layout, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivity.this, R.style.MyGuideDlg);
			builder.setView(view);

			AlertDialog alertDialog = builder.create();
			alertDialog.show();

			view.setOnClickListener(v -> {
				alertDialog.dismiss();
			});
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// The player is released only when background play is off; otherwise it is left for the
		// service. Stop, release and background stop run on a worker thread.
		if(!playerPreferences.isBackgroundPlayEnabled()) {
			// release the player off the main thread
			Thread thread = new Thread(() -> {
				try {
					if(videoView!=null)
						videoView.stopPlayback();

					if(videoView!=null)
						videoView.release(true);
					if(videoView!=null)
						videoView.stopBackgroundPlay();

					IjkMediaPlayer.native_profileEnd();
				}catch (Throwable e){

					e.printStackTrace();
				}
			});
			thread.start();
		}
		// remove the screen on/off receiver
		this.unregisterReceiver(screenReceiver);

		// If the service is not running, the scheduled job with id 22019 is cancelled and the
		// timer preference is reset to 0.
		if (!MediaPlayerService.isRunning.get()) {
			// cancel the pending timer job
			final JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
			scheduler.cancel(22019);
			getSharedPreferences("Pref", MODE_PRIVATE).edit().putInt("key_item_timer", 0).apply();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// When background play is disabled, a pending playInBackground request ends with a pause
		// as the screen leaves view.
		if (playInBackground && !playerPreferences.isBackgroundPlayEnabled()) {
			playInBackground = false;
			videoView.pause();
		}
	}



	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public boolean onKeyUp(final int keyCode, KeyEvent event) {
		// While the controller is locked, the back key is consumed and does nothing.
		if(keyCode==KeyEvent.KEYCODE_BACK&&controller.locked) {
			return true;
		}

		// In landscape the first back press only returns to portrait; a later press falls through
		// to the normal handling.
		if(keyCode==KeyEvent.KEYCODE_BACK&&isLandscape) {

			isLandscape=false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			return true;

		}

		// After the system changes the volume, the stream is unmuted and muted is recomputed from
		// whether the volume is now 0, and the icon follows.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			muted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
			silenceButton.setImageLevel(muted ? 1 : 0);
		}
		return super.onKeyUp(keyCode, event);
	}



	// ---------------------------------------
	// ----------- Menu section -------------
	// ---------------------------------------

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the bar shows only the home arrow.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				this.finish();
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	// ---------------------------------------
	// ----------- Click Events --------------
	// ---------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.silenceIv:{
				toggleMute();
				Toast.makeText(VideoPlayerActivity.this, muted ? R.string.sound_off : R.string.sound_on, Toast.LENGTH_SHORT).show();
				break;
			}
			case R.id.nightModeIv: {
				// Turning night mode on sets window brightness to 0.2. Turning it off sets -1, the
				// system default. Either way the in-memory brightness becomes 0.2, and the
				// brightness pref is written only when night mode is turned on.
				nightMode = !nightMode;
				nightModeButton.setImageLevel(nightMode ? 0 : 1);

				WindowManager.LayoutParams attributes = getWindow().getAttributes();
				attributes.screenBrightness = nightMode ? 0.2f : -1f;
				brightness = 0.2f;

				getWindow().setAttributes(attributes);

				final SharedPreferences pref = getSharedPreferences("Pref", MODE_PRIVATE);

				if (nightMode)
					pref.edit().putFloat("brightness", attributes.screenBrightness).apply();

				pref.edit().putBoolean("night", nightMode).apply();

				Toast.makeText(this, nightMode ? R.string.night_mode : R.string.normal_mode, Toast.LENGTH_SHORT).show();
				break;
			}
			case R.id.orientationIv: {
				// Once pressed, orientationLocked stays true for the life of the activity, and
				// each press flips between sensor landscape and sensor portrait.
				orientationLocked = true;

				if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					isLandscape = true;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				} else {
					isLandscape = false;
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				}

				break;
			}
			case R.id.castIv: {
				// Launches another installed app by package name. If it is absent the launch
				// intent is null, and the exception from startActivity sends control to
				// onAppNotFound, which opens its store page.
				AppLauncher.OpenAppListener openAppListener = () -> AppLauncher.OpenAppListener.openMarket(this, "com.casttotv.screenmirroring.castwebbrowser");
				try {
					Intent intent = getPackageManager().getLaunchIntentForPackage("com.casttotv.screenmirroring.castwebbrowser");
					if (intent != null) {
						intent.setAction(Intent.ACTION_MAIN);
					}
					startActivity(intent);
				} catch (Exception e) {
					openAppListener.onAppNotFound();
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Keeps isLandscape in step with the actual rotation, including rotations the orientation
		// button did not cause.
		isLandscape=(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE);
		super.onConfigurationChanged(newConfig);
	}

	// ---------------------------------------
	// --------- Activity lifecycle ----------
	// ---------------------------------------

	@Override
	public void onPause() {
		super.onPause();
		synchronized (lock){
			wasPaused = true;
			// Only a positive position replaces seekPosition, so a view reporting 0 does not wipe
			// an earlier resume point.
			final int currentPosition = videoView.getCurrentPosition();
			if (currentPosition > 0) {
				seekPosition = currentPosition;
			}

			// Position history is saved only for in-app videos, since external sources have no
			// VideoFileData.
			if (!isExternalSource)
				PlaybackHistory.savePosition(this, PlaylistManager.from(this).currentVideo, currentPosition);


			boolean hidePlayback = !playerPreferences.isBackgroundPlayEnabled();

			// When background play is disabled or the source is external, the video is paused,
			// audio focus is dropped and the method returns. Otherwise the service takes over
			// playback.
			if ((playInBackground&&hidePlayback)||hidePlayback||isExternalSource) {
				if (videoView.isPlaying()) {
					videoView.pause();
				}

				// After 500 ms a muted stream is unmuted while the app is away, and unmuteOnResume
				// makes onResume mute it again.
				videoView.postDelayed(() -> {

					if (muted) {
						unmuteOnResume = true;
						toggleMute();
					}

				}, 500);

				AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				am.abandonAudioFocus(focusListener);
				return;
			}
			startPlaybackService();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		synchronized (lock){
			// Stops the service's playback before this screen takes control again.
			MediaPlayerService.stopPlayback(this);
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			//获取当前声音为0,则为静音
			muted = am.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				//没有静音
				muted = !muted && !am.isStreamMute(AudioManager.STREAM_MUSIC) ? false : true;
			}
			// controller silence
			silenceButton.setImageLevel(muted ? 1 : 0);
			// Requests transient focus with the same listener that onPause abandons.
			am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			// Re-prepares only after a pause; the first resume after onCreate skips this, because
			// setupPlayerListeners has already prepared the player.
			if (wasPaused) {
				if(fromNotification) {
					fromNotification=false;
				}
				preparePlayer();
				if (unmuteOnResume) {
					unmuteOnResume = false;
					toggleMute();
				}
			}
		}

    }

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A relaunch from the notification takes over the service player's live position and play
		// state, then shows the controls for 5 seconds.
		fromNotification = intent.getBooleanExtra(this.getPackageName() + "isFromNotification", false);
		if (MediaPlayerService.mediaPlayer != null) {
			seekPosition=(int)(MediaPlayerService.mediaPlayer.getCurrentPosition());
			controller.playing=MediaPlayerService.mediaPlayer.isPlaying();
		}
		if (!controller.isShowing())
			controller.show(5000);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the resume position and play state; on restore, a missing play flag defaults to
		// true and the view seeks right away.
		outState.putInt("seek", seekPosition);
		outState.putBoolean("isPlay", controller.playing);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		if (savedState != null) {
			seekPosition = savedState.getInt("seek");
			controller.playing = savedState.getBoolean("isPlay", true);
			videoView.seekTo(seekPosition);
		}
	}

	// ---------------------------------------
	// ------------- Broadcasts --------------
	// ---------------------------------------

	public class PlayerEventReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String pausePlayBackBroadcast = VideoPlayerActivity.this.getPackageName() + ".PAUSE";
			final String action = intent.getAction();

			if (action != null) {
				// The PAUSE broadcast acts only when the service is not running and this view is
				// playing: it pauses, saves the position to history, lets the screen sleep and
				// shows paused controls.
				if (pausePlayBackBroadcast.equals(action)) {
					if (!MediaPlayerService.isRunning.get() && videoView != null && videoView.isPlaying()) {
							videoView.pause();
							final long currentPosition = videoView.getCurrentPosition();
							final VideoFileData videoData = PlaylistManager.from(videoView.getContext()).currentVideo;

							PlaybackHistory.savePosition(VideoPlayerActivity.this.videoView.getContext(), videoData, currentPosition);
			                controller.setKeepScreenOn(false);
							pausePlayback();

					}

					return;
				}

				// Screen on, screen off and unlock events are received but change nothing.
				switch (action) {
					case Intent.ACTION_SCREEN_ON:
						break;
					case Intent.ACTION_SCREEN_OFF:
						break;
					case Intent.ACTION_USER_PRESENT:
						break;
				}
			}
		}
	}

	// ---------------------------------------
	// ---------- Playlist Manager -----------
	// ---------------------------------------


	@Override
	public void onPlayPath(final String path) {
		// External sources have no playlist, so playlist-driven path changes are ignored.
		if (isExternalSource)
			return;

		if (videoView.isPlaying()) {
			videoView.pause();
		}
		videoView.invalidate();
		this.videoPath = path;
		try {
			// The new path is set and started in a post, under lock, so it cannot interleave with
			// onPause or onResume; the render view is set after start, as everywhere else playback
			// starts.
			videoView.post(() -> {
				synchronized (lock){
					videoView.setVideoPath(path);
					videoView.start();
					videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
					controller.playing = true;
					controller.showIndefinitely();
				}

			});

		}catch (Throwable e)
		{

			e.printStackTrace();
		}

	}

	@Override
	public void onPathUpdated(String path) {
		// The title shows the decoded last path segment, or the app name for an empty path.
		setTitle(getFileName(path));
	}

	@Override
	public void onPlaybackStopped() {
		pausePlayback();
	}


	// ---------------------------------------
	// ----------- Video Playing -------------
	// ---------------------------------------

	// mark playback as stopped in the controller
	public final void pausePlayback() {
		// Changes only the controller's flag and visibility; callers pause the view itself.
		if (controller != null) {
			controller.playing = false;
			controller.showIndefinitely();
		}
	}

	// Flips muted and applies it to the music stream, so the icon, the flag and the system mute
	// stay in step.
	public final void toggleMute() {
		AudioManager amanager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		muted = !muted;
		silenceButton.setImageLevel(muted ? 1 : 0);
		amanager.setStreamMute(AudioManager.STREAM_MUSIC, muted);
	}

	public final void preparePlayer() {

		// In-app sources always replay the playlist's current video. If there is none, the shared
		// streamUri is tried, and if both are missing the screen closes with an error toast.
		if(!isExternalSource){
			VideoFileData tempVideoData = PlaylistManager.from(this).currentVideo;
			if(tempVideoData!=null)
				videoPath=tempVideoData.path;
			else
				videoPath=null;
		}

		if (videoPath != null) {
			videoView.setVideoPath(videoPath);
		} else if (streamUri != null) {
			videoView.setVideoURI(streamUri);
		} else {
			Toast.makeText(this, R.string.parse_file_path_error,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// After a pause, playback resumes at seekPosition, re-read from the view if it is still
		// playing, and starts only if the controller was playing.
		if (wasPaused) {
			if (videoView.isPlaying()) {
				videoView.pause();
				seekPosition = (int)videoView.getCurrentPosition();
			}
			videoView.seekTo(seekPosition);
			if (controller.playing) {
				videoView.start();
				videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
			} else {
				videoView.pause();
			}
		} else {
			// On a fresh start a nonzero position is advanced by 100 ms before seeking, so a saved
			// 73000 becomes 73100; 0 starts from the beginning with no seek.
			if (seekPosition!=0) {
				seekPosition = seekPosition + 100;
				videoView.seekTo(seekPosition);
			}
			if (controller.playing) {
				videoView.start();
				videoView.setRender(IjkVideoView.RENDER_TEXTURE_VIEW);
			} else {
				videoView.pause();
			}
		}
	}

	public final void setupPlayerListeners() {
		videoView.setMediaController(controller);

		// The first prepare closes the loading dialog and clears wasPaused, so later resumes take
		// the fresh-start path in preparePlayer until the next pause.
		videoView.setOnPreparedListener(mp -> {
			dismissLoading();

			if (wasPaused) {
				wasPaused = false;
			}
			controller.show(5000);

		});

		// 视频顺序播放
		videoView.setOnCompletionListener(mp -> {
			// External sources just stop at the end. For in-app videos, a timestamp and an
			// incremented completion count are stored, and a PlayCompleteEvent is posted before
			// the loop mode is applied.
			if (isExternalSource) {
				pausePlayback();
				return;
			}
			String lastTime = "" + System.currentTimeMillis();
			try {
				SharedPreferences.Editor editor = getSharedPreferences("video_download_info", MODE_PRIVATE).edit();
				editor.putString("download_success_last_time", lastTime);
				editor.apply();
			} catch (Exception e) {
			}
			int currentPlayCompleteCount;
			try {
				currentPlayCompleteCount = getSharedPreferences("video_download_info", MODE_PRIVATE).getInt("play_complete_count", 0);
			} catch (Exception e) {
				currentPlayCompleteCount = 0;
			}
			int newPlayCompleteCount = currentPlayCompleteCount + 1;
			try {
				SharedPreferences.Editor editor = getSharedPreferences("video_download_info", MODE_PRIVATE).edit();
				editor.putInt("play_complete_count", newPlayCompleteCount);
				editor.apply();
			} catch (Exception e) {
			}
			EventBus.getDefault().post(new PlayCompleteEvent(VideoPlayerActivity.this));
			SharedPreferences pref = getSharedPreferences("Pref", MODE_PRIVATE);
			int currentType = pref.getInt("key_loop_item", 0);
			// 定时关闭处理
			if(pref.getInt("key_item_timer",0)==5){
				pref.edit().putInt("key_item_timer",0).apply();
				currentType =0;
			}
			// Loop modes: 0 saves the position and stops, 1 calls playNext(false), 2 plays a
			// random video, 3 replays the current video and 4 calls playNext(true).
			switch (currentType) {
				case 0:
					PlaybackHistory.savePosition(this, PlaylistManager.from(this).currentVideo, videoView.getCurrentPosition());
					controller.setKeepScreenOn(false);
					pausePlayback();
					break;
				case 1:
					PlaylistManager.from(this).playNext(false);
					break;
				case 2:
					PlaylistManager.from(this).playRandom();
					break;
				case 3:
					PlaylistManager.from(this).playVideo(PlaylistManager.from(this).currentVideo);
					break;
				case 4:
					PlaylistManager.from(this).playNext(true);
					break;
			}

		});

		videoView.setOnGestureMoveListener(this);

		preparePlayer();
	}


	// ---------------------------------------
	// ------------- Gestures ---------------
	//主要实现手动调节屏幕亮度、快进快退、声音调节
	// ---------------------------------------

	//只实现调节当前屏幕亮度
	@Override
	public void onLeftSwipeUpOrDown(boolean isUp) {
		WindowManager.LayoutParams attributes = getWindow().getAttributes();

		// The hint appears at the start of a swipe, showing the window's current brightness as a
		// percentage.
		if (brightnessText.getVisibility() == View.INVISIBLE) {
			int brightnessInt = (int) (attributes.screenBrightness * 100);
			String brightnessIntStr = getString(R.string.brightness_hint) + brightnessInt + "%";
			brightnessText.setText(brightnessIntStr);
			brightnessText.setVisibility(View.VISIBLE);
		}

		// Ignored while another gesture owns this touch; the first vertical left-side move claims
		// mode 1.
		if (gestureMode.get() > 0 && gestureMode.get() != 1)
			return;

		if (gestureMode.get() == 0)
			gestureMode.set(1);

		// Adjusting brightness manually ends night mode on screen; onActionDone also clears the
		// saved night flag.
		if (nightMode) {
			nightMode = false;
			nightModeButton.setImageLevel(1);
		}

		// Brightness changes by 0.05 per event and is clamped to 0 to 1; for example, 0.2 moved up
		// once gives 0.25, shown as 25%.
		if (isUp) {
			brightness += 0.05f;
			if (brightness > 1.0f) {
				brightness = 1.0f;
			}
		} else {
			brightness -= 0.05f;
			if (brightness < 0.0f) {
				brightness = 0.0f;
			}
		}
		attributes.screenBrightness = brightness;
		getWindow().setAttributes(attributes);

		int brightnessInt = (int) (brightness * 100);
		String brightnessIntStr = getString(R.string.brightness_hint) + brightnessInt + "%";
		brightnessText.setText(brightnessIntStr);
	}

	//调节音量
	@Override
	public void onRightSwipeUpOrDown(boolean isUp) {
		// Volume claims gesture mode 2 and is ignored while brightness or seeking owns the touch.
		if (gestureMode.get() > 0 && gestureMode.get() != 2)
			return;

		if (gestureMode.get() == 0)
			gestureMode.set(2);

		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			if (audioManager == null)
				return;
		}

		// 用户调节音量，则取消静音
		if (muted) {
			muted = false;
			silenceButton.setImageLevel(0);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		}
		// Each event moves the music stream one system step and shows the system volume UI.
		if (isUp) {
			//参数FLAG_SHOW_UI,也就是在调整音量的时候显示系统的UI,音量
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		} else {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		}
	}

	//快进快退
	@Override
	public void onSwipeLeftOrRight(boolean isLeft, float xVelocity) {

		// The controls stay visible for the whole swipe so that the moving time and seek bar can
		// be seen.
		if (!controller.isShowing()) {
			controller.showIndefinitely();
		}

		if (gestureMode.get() > 0 && gestureMode.get() != 3)
			return;

		if (gestureMode.get() == 0) {
			gestureMode.set(3);

		}

		// Playback pauses during a seek swipe; onActionDone restarts it if the controller was
		// playing.
		if (videoView.isPlaying()) {
			videoView.pause();
		}

		int duration = (int)videoView.getDuration();

		// The starting point is captured from the player only once per swipe, and later events
		// build on seekOffset.
		if (seekOffset == 0) {
			seekOffset = (int)videoView.getCurrentPosition();
		}

		xVelocity = Math.abs(xVelocity);
		int i;
		// Faster swipes jump further: speeds above 300 give 4000 ms, 200 to 300 give 3000, 100 to
		// 200 give 2000, and below 100 give 1000. A velocity of -250 gives 3 s.
		if (xVelocity > 300) {
			i = 4000;
		} else if (xVelocity >= 200) {
			i = 3000;
		} else if (xVelocity >= 100) {
			i = 2000;
		} else {
			i = 1000;
		}

		// A rightward swipe moves forward, capped at the duration; a leftward swipe moves back,
		// floored at 0.
		if (!isLeft) {
			seekOffset += i;
			if (seekOffset > duration) {
				seekOffset = duration;
			}
		} else {
			seekOffset -= i;
			if (seekOffset < 0) {
				seekOffset = 0;
			}
		}
		seekPosition=seekOffset;
		// The seek bar uses a 0 to 1000 scale, so 30000 ms of a 120000 ms video gives 250; a zero
		// duration leaves it at 0.
		controller.post(() -> {
			try{

				videoView.seekTo(seekPosition);
				controller.playedTimeView.setText(controller.formatTime(seekPosition));

				int p = 0;
				if (duration != 0) {
					p = (int) ((seekOffset * 1000L) / duration);
				}

				controller.seekBar.setProgress(p);
			}catch (Throwable e)
			{

				e.printStackTrace();
			}

		});

	}

	//基于竖直方向，当我们手指停留在屏幕上
	@Override
	public void onActionDown() {
	}

	//基于竖直或者横向,当手指离开屏幕时触发
	@Override
	public void onActionDone() {
		// Seek gestures end with a final seek, a restart if the controller was playing, and a
		// 5-second controller timeout. Brightness gestures save the level and clear the night
		// flag. Every gesture releases gestureMode.
		if (gestureMode.get() == 3) {
			videoView.seekTo(seekPosition);
			if (controller.playing) {
				videoView.start();
			}
			seekOffset = 0;
			controller.show(5000);
		} else if (gestureMode.get() == 1) {
			getSharedPreferences("Pref", MODE_PRIVATE).edit().putFloat("brightness", brightness).apply();
			getSharedPreferences("Pref", MODE_PRIVATE).edit().putBoolean("night", false).apply();
			brightnessText.setVisibility(View.INVISIBLE);
		} else if (gestureMode.get() == 2) {

		}
		if (gestureMode.get() > 0)
			gestureMode.set(0);
	}

	// ---------------------------------------
	// ------------- Loading -------------------
	// ---------------------------------------

	public void showLoadingDialog() {
		// The dialog is built once and reused; later calls only show it again.
		if(loadingDialog==null){
			loadingDialog = new Dialog(this, R.style.loading_dialog_style);
			loadingDialog.setContentView(R.layout.dialog_loading);
			TextView tvDes = (TextView) loadingDialog.findViewById(R.id.tv_loading_des);
			tvDes.setText(R.string.str_loading);
		}
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}


	// Returns the app name for a null or empty path. Otherwise it returns the text after the last
	// separator, URL-decoded, so "/sdcard/My%20Clip.mp4" becomes "My Clip.mp4"; if decoding fails,
	// the undecoded segment is returned.
	public final String getFileName(String path) {
		if(TextUtils.isEmpty(path)){
			return getString(R.string.app_name);
		}

		try{
			int startIndex = path.lastIndexOf(File.separator);
			if (startIndex != -1) {
				path = path.substring(startIndex + 1);
			}
			path = URLDecoder.decode(path, "utf-8");
		}catch (Throwable e)
		{
			e.printStackTrace();
		}
		return path;
	}

}
