/*
 * Runs the launch screen: it drops duplicate launcher starts, keeps text shared through a SEND
 * intent, and sends a "subs" request through BillingHelper. It then either shows a stored splash
 * ad with a skip countdown or schedules a DelayedRunnable half a second later. The ad path reads
 * JSON from the "splash_screen_image_ad" preference, loads its image, starts the countdown in
 * showSplashAd and clears the preference. The countdown's Timer is the shared state: onPause and
 * launchMain cancel it, onResume restarts it while the ad layout is visible, and launchMain passes
 * sharedText to MainActivity before finishing.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.ads.enjoy.bean.SplashImageInfo;

import app.core.common.util.AppConfig;
import app.ui.ids.ViewIds;
import app.core.video.ads.manager.AdManager;
import app.core.video.billing.BillingHelper;
import app.core.video.billing.BillingRequest;
import app.core.video.mvp.ui.listener.SkipClickListener;
import app.core.video.mvp.ui.listener.SplashAdListener;
import app.core.video.mvp.ui.listener.SplashImageListener;
import app.core.video.mvp.ui.listener.SubsCallback;
import d.b.b.a.a;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import l.u.u;

import kotlin.jvm.internal.Intrinsics;

import unnamed.DelayedRunnable;

public final class SplashActivity extends BaseActivity {
    public HashMap viewCache;
    /**
     * Seconds left on the skip button; the value is not reset on resume, so a paused countdown
     * continues from where it stopped.
     */
    public int skipCountdown = 3;
    /**
     * Non-null only while a countdown is scheduled; cancelTimer sets it back to null, which
     * onResume uses to decide whether to restart.
     */
    public Timer timer;
    /**
     * Stays empty unless a SEND intent carried text, and is passed unchanged to MainActivity.
     */
    public String sharedText = "";

    /**
     * Cancels the countdown first so the timer schedules no further ticks, then hands over the
     * shared text and closes the splash.
     */
    public static final void launchMain(SplashActivity splashActivity) {
        splashActivity.cancelTimer();
        MainActivity.companion.start(splashActivity, splashActivity.sharedText);
        splashActivity.finish();
    }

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

    /**
     * Swaps the default layout for the ad layout and starts a countdown that first fires after one
     * second and then every second. With skipCountdown at 3, the ticks show 3, 2 and 1 on the skip
     * button, and the fourth tick, about four seconds in, finds 0 and calls launchMain.
     */
    public final void showSplashAd() {
        LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.llSplashDefault);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "llSplashDefault");
        linearLayout.setVisibility(8);
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ViewIds.rlSplashScreenAd);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "rlSplashScreenAd");
        relativeLayout.setVisibility(0);
        // Each call makes a new Timer; onResume calls this only when timer is null, after onPause
        // has cancelled the old one.
        this.timer = new Timer();
        // Counts down once per second on the skip button, then opens the main screen
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                SplashActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (SplashActivity.this.skipCountdown >= 0) {
                            RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) SplashActivity.this.findCachedView(ViewIds.btnSplashSkip);
                            Intrinsics.checkNotNullExpressionValue(robotoRegularTextView, "btnSplashSkip");
                            // The button is made visible on the first tick, so it appears one
                            // second after the ad.
                            if (robotoRegularTextView.getVisibility() != 0) {
                                RobotoRegularTextView robotoRegularTextView2 = (RobotoRegularTextView) SplashActivity.this.findCachedView(ViewIds.btnSplashSkip);
                                Intrinsics.checkNotNullExpressionValue(robotoRegularTextView2, "btnSplashSkip");
                                robotoRegularTextView2.setVisibility(0);
                            }
                            if (SplashActivity.this.skipCountdown == 0) {
                                SplashActivity.launchMain(SplashActivity.this);
                                return;
                            }
                            RobotoRegularTextView robotoRegularTextView3 = (RobotoRegularTextView) SplashActivity.this.findCachedView(ViewIds.btnSplashSkip);
                            Intrinsics.checkNotNullExpressionValue(robotoRegularTextView3, "btnSplashSkip");
                            Resources resources = SplashActivity.this.getResources();
                            int i = R.string.guide_skip;
                            robotoRegularTextView3.setText(resources.getString(i, a.a("").append(SplashActivity.this.skipCountdown).toString()));
                            SplashActivity splashActivity = SplashActivity.this;
                            splashActivity.skipCountdown--;
                        }
                    }
                });
            }
        };
        Timer timer2 = this.timer;
        if (timer2 != null) {
            timer2.schedule(countdownTask, 1000L, 1000L);
        }
    }

    /**
     * Can be called when no timer exists; nulling the field lets onResume restart the countdown
     * later.
     */
    public final void cancelTimer() {
        Timer timer2 = this.timer;
        if (timer2 != null) {
            timer2.cancel();
        }
        this.timer = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        String splashAdJson;
        super.onCreate(bundle);
        // When the app already has a task and the launcher sends MAIN again, the splash closes at
        // once instead of running a second time on top of that task.
        if (!isTaskRoot() && getIntent().hasCategory("android.intent.category.LAUNCHER")) {
            Intent intent = getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "intent");
            if (Intrinsics.areEqual("android.intent.action.MAIN", intent.getAction())) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        Intent intent3 = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent3, "intent");
        // Text from a SEND with a type is handed to the main screen. A SEND without EXTRA_TEXT
        // keeps the empty text.
        if (Intrinsics.areEqual("android.intent.action.SEND", intent3.getAction())) {
            Intent intent4 = getIntent();
            Intrinsics.checkNotNullExpressionValue(intent4, "intent");
            if (intent4.getType() != null) {
                String stringExtra = getIntent().getStringExtra("android.intent.extra.TEXT");
                if (stringExtra != null) {
                    this.sharedText = stringExtra;
                }
            }
        }
        BillingHelper.getInstance().init();
        BillingHelper billingHelper = BillingHelper.getInstance();
        SubsCallback subsCallback = new SubsCallback(this);
        // retryCount is zeroed before the subs request is executed, with a SubsCallback bound to
        // this activity.
        billingHelper.retryCount = 0;
        billingHelper.execute(this, "subs", new BillingRequest(billingHelper, "subs", null, subsCallback, this));
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        // The ad is considered only when a network is available and u.a returns false; every other
        // case falls through to the DelayedRunnable with argument 0.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            Boolean b = u.a(this);
            Intrinsics.checkNotNullExpressionValue(b, "VipSharePreference.getGooglePlaySub(this)");
            if (!b.booleanValue()) {
                try {
                    SharedPreferences sharedPreferences = getSharedPreferences("video_download_info", 0);
                    if (sharedPreferences != null) {
                        splashAdJson = sharedPreferences.getString("splash_screen_image_ad", "");
                        Intrinsics.checkNotNullExpressionValue(splashAdJson, "prefer!!.getString(prefName, defValue)");
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } catch (Exception e) {
                    // A failed read is logged when AppConfig.debug is set and treated as an empty
                    // string, which leads to the DelayedRunnable with argument 1.
                    String exc = e.toString();
                    if (AppConfig.debug && exc != null) {
                        a.a("Thread.currentThread()", a.b(exc, " | "));
                    }
                    splashAdJson = "";
                }
                if (!TextUtils.isEmpty(splashAdJson)) {
                    SplashImageInfo splashImageInfo = (SplashImageInfo) new Gson().fromJson(splashAdJson, SplashImageInfo.class);
                    // The listeners are set only when the JSON has both an image URL and a native
                    // ad; the skip button and countdown start either way, so the main screen still
                    // opens after the countdown.
                    if (!(splashImageInfo == null || TextUtils.isEmpty(splashImageInfo.getImageUrl()) || splashImageInfo.getNativeAd() == null)) {
                        splashImageInfo.getNativeAd().setiAdListener(new SplashAdListener(this, splashImageInfo));
                        d.c.a.c.b(this).a(this).a(splashImageInfo.getImageUrl()).b(new SplashImageListener(this, splashImageInfo)).h();
                    }
                    ((RobotoRegularTextView) findCachedView(ViewIds.btnSplashSkip)).setOnClickListener(new SkipClickListener(this));
                    showSplashAd();
                    // The stored ad is shown only once
                    try {
                        SharedPreferences sharedPreferences2 = getSharedPreferences("video_download_info", 0);
                        if (sharedPreferences2 != null) {
                            SharedPreferences.Editor edit = sharedPreferences2.edit();
                            if (edit != null) {
                                edit.putString("splash_screen_image_ad", "");
                                edit.apply();
                                return;
                            }
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    } catch (Exception e2) {
                        String exc2 = e2.toString();
                        if (AppConfig.debug && exc2 != null) {
                            a.a("Thread.currentThread()", a.b(exc2, " | "));
                            return;
                        }
                        return;
                    }
                } else {
                    new Handler().postDelayed(new DelayedRunnable(1, this), 500L);
                    return;
                }
            }
        }
        new Handler().postDelayed(new DelayedRunnable(0, this), 500L);
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        // Gets or lazily creates the shared AdManager so that its disposable field can be read;
        // a() is called on the field only when it is non-null and b() returns false.
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager();
        }
        AdManager adManager = AdManager.instance;
        n.b.n.b disposable = adManager.disposable;
        if (disposable != null && !disposable.b()) {
            adManager.disposable.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stopping the timer here keeps the countdown from reaching launchMain while the screen is
        // not in front; onResume restarts it.
        cancelTimer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ViewIds.rlSplashScreenAd);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "rlSplashScreenAd");
        // Restarts only the ad countdown that onPause stopped, using the remaining skipCountdown:
        // pausing with 1 left and resuming shows 1 after a second and opens the main screen one
        // second later.
        if (relativeLayout.getVisibility() == 0 && this.timer == null) {
            showSplashAd();
        }
    }
}
