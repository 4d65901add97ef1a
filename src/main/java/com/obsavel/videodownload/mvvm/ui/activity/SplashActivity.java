/*
 * Splash screen that, on creation, picks between a splash image ad with a countdown and a short
 * delayed hand-off. A stored JSON ad config is read from the "video_download_info" preferences,
 * parsed with Gson, and its image is preloaded with Glide before the config is cleared. Once the
 * ad layout is shown, a Timer ticks each second to update the skip button and, at zero, starts
 * MainActivity with any shared text and finishes. countdownTimer and countdownSeconds are shared
 * by the lifecycle methods: onPause cancels the timer and onResume restarts it, continuing from
 * the remaining count.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.ads.enjoy.bean.SplashImageInfo;

import app.ui.ids.ViewIds;
import app.ui.ids.billing.PurchaseQuery;
import app.ui.ids.billing.SubscriptionManager;
import app.ui.ids.screen.splash.callbacks.AdDelayedLaunch;
import app.ui.ids.screen.splash.callbacks.AdListener;
import app.ui.ids.screen.splash.callbacks.DelayedLaunch;
import app.ui.ids.screen.splash.callbacks.ImageLoadListener;
import app.ui.ids.screen.splash.callbacks.SkipClickListener;
import app.ui.ids.screen.splash.callbacks.SubsCallback;

import app.billing.vip.prefs.VipSharePreference;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public final class SplashActivity extends BaseActivity {

    public Timer countdownTimer;
    public HashMap<Integer, View> viewCache;
    public String sharedText = "";
    public int countdownSeconds = 3;

    /**
     * The timer is cancelled before launching so no further scheduled tick runs after the
     * hand-off.
     */
    public static final void launchMainAndFinish(SplashActivity activity) {
        activity.cancelCountdown();
        MainActivity.Companion.start(activity, activity.sharedText);
        activity.finish();
    }

    /**
     * The map is created on first use; a view found once is returned from the map afterwards
     * instead of searching the hierarchy again.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * 欢迎页能以下的的这行代码，防止app中有多个launcher activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning right after finish() skips setContentView and all billing and ad work for this
        // duplicate instance.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
            if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
                finish();
                return;
            }
        }

        setContentView(R.layout.activity_splash);

        // sharedText keeps its default of "" unless the activity was opened by a send intent that
        // carries a type.
        if (Intent.ACTION_SEND.equals(getIntent().getAction()) && getIntent().getType() != null) {
            sharedText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        }

        SubscriptionManager googleBillingClient = SubscriptionManager.getInstance();
        googleBillingClient.connect();

        SubscriptionManager subscriptionManager = SubscriptionManager.getInstance();
        SubsCallback subsCallback = new SubsCallback(this);
        // The retry counter is reset before each new "subs" query issued from this screen.
        subscriptionManager.retryCount = 0;
        subscriptionManager.queryAsync(this, "subs", new PurchaseQuery(subscriptionManager, "subs", null, subsCallback, this));

        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which selects the
        // DelayedLaunch branch below.
        boolean networkBeUsed = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        if (networkBeUsed) {
            // The ad path is taken only when the stored Google Play subscription flag is false.
            if (!VipSharePreference.getGooglePlaySub(this)) {
                //get ad value from pref
                String splashAdConfig;
                try {
                    SharedPreferences sharedPreferences = getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
                    splashAdConfig = sharedPreferences.getString("splash_screen_image_ad", "");
                } catch (Exception e) {
                    // A failed read is treated like a missing config, which leads to the
                    // AdDelayedLaunch branch.
                    splashAdConfig = "";
                }
                if (!TextUtils.isEmpty(splashAdConfig)) {
                    SplashImageInfo splashImageInfo = new Gson().fromJson(splashAdConfig, SplashImageInfo.class);
                    // The image is preloaded only when the config has both a non-empty URL and a
                    // native ad, yet the skip button and countdown below start whenever the config
                    // string is non-empty.
                    if (splashImageInfo != null && !TextUtils.isEmpty(splashImageInfo.getImageUrl()) && splashImageInfo.getNativeAd() != null) {
                        //set ad listener
                        splashImageInfo.getNativeAd().setiAdListener(new AdListener(this, splashImageInfo));
                        //glide load image
                        RequestBuilder<Drawable> request = Glide.with(this).load(splashImageInfo.getImageUrl());
                        request.listener(new ImageLoadListener(this, splashImageInfo));
                        request.preload();
                    }
                    //skip button
                    ((RobotoRegularTextView) findCachedViewById(ViewIds.btnSplashSkip)).setOnClickListener(new SkipClickListener(this));

                    startCountdown();

                    //clear ad value from pref
                    try {
                        // Clearing the stored config to "" means the next launch takes the
                        // AdDelayedLaunch branch unless the value has been written again.
                        SharedPreferences sharedPreferences = getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("splash_screen_image_ad", "");
                        editor.apply();
                    } catch (Exception e) {
                    }
                } else {
                    // Each fallback branch defers its callback by 500 ms on the main thread.
                    new Handler().postDelayed(new AdDelayedLaunch(this), 500L);
                }
            } else {
                new Handler().postDelayed(new DelayedLaunch(this), 500L);
            }
        } else {
            new Handler().postDelayed(new DelayedLaunch(this), 500L);
        }
    }

    public final void startCountdown() {
        // Hiding the default layout and showing the ad layout also marks, for onResume, that the
        // countdown belongs on screen.
        LinearLayout splashDefault = (LinearLayout) findCachedViewById(ViewIds.llSplashDefault);
        splashDefault.setVisibility(View.GONE);
        RelativeLayout splashScreenAd = (RelativeLayout) findCachedViewById(ViewIds.rlSplashScreenAd);
        splashScreenAd.setVisibility(View.VISIBLE);

        // A cancelled Timer cannot be reused, so each start creates a new one.
        countdownTimer = new Timer();
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so view updates are posted to the UI
                // thread.
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Starting from 3, ticks at 1 s, 2 s and 3 s show 3, 2 and 1, and the tick
                        // at 4 s finds 0 and launches MainActivity.
                        if (countdownSeconds >= 0) {
                            RobotoRegularTextView skipButton = (RobotoRegularTextView) findCachedViewById(ViewIds.btnSplashSkip);
                            if (skipButton.getVisibility() != View.VISIBLE) {
                                skipButton.setVisibility(View.VISIBLE);
                            }

                            if (countdownSeconds == 0) {
                                launchMainAndFinish(SplashActivity.this);
                            } else {
                                skipButton.setText(getResources().getString(R.string.guide_skip, "" + countdownSeconds));
                                countdownSeconds--;
                            }
                        }
                    }
                });
            }
        };
        // First tick after 1000 ms, then every 1000 ms.
        countdownTimer.schedule(countdownTask, 1000L, 1000L);
    }

    public final void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Setting the field to null is what lets onResume detect that the countdown must be
        // restarted.
        countdownTimer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout splashScreenAd = (RelativeLayout) findCachedViewById(ViewIds.rlSplashScreenAd);
        // Both conditions hold only after onPause has cancelled a running countdown, so the first
        // resume after onCreate does not start a second timer.
        if (splashScreenAd.getVisibility() == View.VISIBLE && countdownTimer == null) {
            startCountdown();
        }
    }

    @Override
    public void onPause() {
        // Stopping the timer here keeps the countdown from launching MainActivity while the screen
        // is in the background.
        cancelCountdown();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops the Timer thread so no tick runs after the activity is destroyed.
        cancelCountdown();
        super.onDestroy();
    }
}
