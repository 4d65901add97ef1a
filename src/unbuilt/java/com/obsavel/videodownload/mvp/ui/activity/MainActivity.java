/*
 * Hosts the main screen: a drawer, a toolbar and a two-page pager whose first page is a downloader
 * chosen from the drawer and whose second page is the download record list. onCreate builds the
 * pages, wires the click and tab listeners, shows the first-launch dialogs, starts MainPresenter
 * and registers for EventBus events, which onDestroy undoes. Shared fields (currentTab,
 * selectionMode, selectedCount and the captured open-app menu item) let onClick,
 * onPrepareOptionsMenu and onOptionsItemSelected agree on which toolbar actions and icons apply.
 * Changes to selection mode are broadcast as events, and a second back press within two seconds
 * releases the ad singletons before exiting.
 */
package com.obsavel.videodownload.mvp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.tabs.TabLayout;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.maincomponent.widget.RobotoBoldTextView;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.R;
import com.obsavel.videodownload.mvp.ui.view.CustomViewPager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import lib.engine.core.TaskManager;
import lib.shared.base.log.LogHelper;
import app.ui.ids.ViewIds;
import lib.video.app.ads.AdmobDefInterstitialAdManager;
import lib.video.app.ads.AdmobInterstitialAdManager;
import lib.video.app.ads.AdmobInterstitialAdManagerB;
import lib.video.app.ads.AdmobNativeAdManager;
import lib.video.app.ads.AdmobNativeAdManagerB;
import lib.video.app.ads.AdmobNativeAdManagerC;
import lib.video.app.ads.AdmobNativeAdManagerD;
import lib.video.app.ads.FacebookDefInterstitialAdManager;
import lib.video.app.ads.FacebookInterstitialAdForDownComplete;
import lib.video.app.ads.FacebookInterstitialAdManager;
import lib.video.app.ads.FacebookInterstitialAdManagerB;
import lib.video.app.ads.FacebookInterstitialAdManagerC;
import lib.video.app.ads.FacebookInterstitialAdManagerD;
import lib.video.app.ads.FacebookNativeAdManager;
import lib.video.app.ads.FacebookNativeAdManagerB;
import lib.video.app.ads.FacebookNativeAdManagerC;
import lib.video.app.ads.helper.DownloadCompleteAdHelper;
import lib.video.app.ads.loader.DownloadCompleteAdLoader;
import lib.video.app.ads.loader.InterstitialAdLoader;
import lib.video.app.ads.loader.NativeAdLoader;
import lib.video.app.ads.loader.SecondaryInterstitialAdLoader;
import lib.video.app.ads.loader.SecondaryNativeAdLoader;
import lib.video.app.analytics.Analytics;
import lib.video.app.flags.AdFlagHolder;
import lib.video.app.mvp.contract.MainView;
import lib.video.app.mvp.presenter.MainPresenter;
import lib.video.app.mvp.ui.adapter.MainPagerAdapter;
import lib.video.app.mvp.ui.dialog.ChooseDialog;
import lib.video.app.mvp.ui.dialog.DisclaimerConfirmListener;
import lib.video.app.mvp.ui.dialog.VipDialogManager;
import lib.video.app.mvp.ui.dialog.VipSuccessClickListener;
import lib.video.app.mvp.ui.fragment.DownloadFragment;
import lib.video.app.mvp.ui.fragment.DownloadRecordFragment;
import lib.video.app.mvp.ui.fragment.FacebookFragment;
import lib.video.app.mvp.ui.listener.DrawerListener;
import lib.video.app.mvp.ui.listener.TabSelectedListener;
import lib.video.app.util.path.PathUtils;
import lib.video.app.util.time.SameDayChecker;
import lib.video.common.util.AppConfig;
import lib.video.common.util.BrowserFallbackRunnable;
import lib.video.common.util.TiktokFallbackRunnable;
import store.prefs.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MainActivity extends RxBaseActivity<MainPresenter> implements MainView, View.OnClickListener {

    /**
     * Holds start(), which builds the launch intent for this screen with optional shared text.
     */
    public static final Companion companion = new Companion(null);
    /**
     * True while the record page is in multi-select mode. onPrepareOptionsMenu reads it to choose
     * between the choose action and the delete/select-all actions, and it is written through
     * setSelectionMode.
     */
    public boolean selectionMode;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always more than 2000 ms later and only shows the toast.
     */
    public long lastBackPressTime;
    /**
     * Count of selected records from the last 10008 event. It is shown in the toolbar title while
     * selection mode is on.
     */
    public int selectedCount;
    /**
     * Created with the activity, so it is bound to the looper of the constructing thread. It is
     * passed to presenter.refresh when a sticky 10014 event arrives.
     */
    public final Handler handler = new Handler();
    /**
     * The latest VIP limit dialog returned by the factory, kept so onDestroy can dismiss it while
     * it is still showing.
     */
    public Dialog currentDialog;

    /**
     * Static bridge that ToolbarNavigationListener mode 0 uses to set selection mode on the
     * activity it holds.
     */
    public static final void applySelectionMode(MainActivity activity, boolean selectionMode) {
        activity.setSelectionMode(selectionMode);
    }

    /**
     * Toggles swipe paging on the custom pager. onCreate and every drawer downloader switch turn
     * it back on.
     */
    public final void setPagerScrollEnabled(boolean enabled) {
        ((CustomViewPager) findViewCached(ViewIds.viewPagerMainActivity)).setCanScroll(enabled);
    }

    /**
     * Smooth-scrolls the pager to a position. Drawer choices call it with 0 so the user lands on
     * the downloader page.
     */
    public final void showPage(int position) {
        ((CustomViewPager) findViewCached(ViewIds.viewPagerMainActivity)).setCurrentItem(position, true);
    }

    /**
     * Closes the drawer only when it is open at this edge, so calling it with the drawer already
     * closed does nothing.
     */
    public final void closeDrawer() {
        if (((DrawerLayout) findViewCached(ViewIds.drawerMainActivity)).isDrawerOpen(8388611)) {
            ((DrawerLayout) findViewCached(ViewIds.drawerMainActivity)).closeDrawer(8388611);
        }
    }

    /**
     * Backing list for the pager. It is always rebuilt as two entries: a downloader at index 0 and
     * the record list at index 1. The same list object is handed to the adapter in onCreate and
     * passed again through setFragments after each rebuild.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Created in onCreate and null before that, which the drawer handlers and onBackPressed check
     * for.
     */
    public MainPagerAdapter pagerAdapter;

    /**
     * Which downloader the first page shows: 1 for DownloadFragment type 2, 2 for
     * FacebookFragment, 3 for DownloadFragment type 3. It selects the open-app target and that
     * item's icon.
     */
    public int currentTab = 1;

    /**
     * Captured in onPrepareOptionsMenu on the downloader page so drawer clicks can swap its icon.
     * It stays null until the menu has first been prepared on that page.
     */
    public MenuItem openAppMenuItem;

    /**
     * Handles back in priority order: close the drawer, then step back in the first page's web
     * view, then exit only on a second press within 2000 ms. Example: a press at t=0 shows the
     * toast and stores 0; a press at t=1500 exits; a press at t=2500 instead would show the toast
     * again and restart the window.
     */
    @Override
    public void onBackPressed() {
        MainPagerAdapter pagerAdapter = this.pagerAdapter;
        // Only page 0 is inspected, and only a FacebookFragment there has a web view to step back
        // through.
        Fragment fragment = pagerAdapter != null ? pagerAdapter.fragments.get(0) : null;
        if (((DrawerLayout) findViewCached(ViewIds.drawerMainActivity)).isDrawerOpen(8388611)) {
            ((DrawerLayout) findViewCached(ViewIds.drawerMainActivity)).closeDrawer(8388611);
        } else if (fragment instanceof FacebookFragment
                && ((WebView) fragment.getView().findViewById(ViewIds.webViewFacebookFragment)).canGoBack()) {
            ((WebView) fragment.getView().findViewById(ViewIds.webViewFacebookFragment)).goBack();
        } else if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
            // Stops the shared TaskManager worker first. A failure is logged in debug builds and
            // does not block the exit.
            try {
                TaskManager.getInstance().worker.stop();
            } catch (Exception e) {
                String error = e.toString();
                if (AppConfig.debug && error != null) {
                    LogHelper.log("Thread.currentThread()", LogHelper.append(error, " | "));
                }
            }
            // Cleanup runs only once the presenter exists. Each ad manager drops its loaded ad or
            // context and its static instance, and each loader's static listener is cleared, so
            // these static fields stop referencing the ads and the activity.
            if (presenter != null) {
                // Static flags and loader listeners are reset every time. The singleton fields
                // below are reset only when they are populated.
                AdmobInterstitialAdManagerB.isLoaded = false;
                AdFlagHolder.adShown = false;
                InterstitialAdLoader.listener = null;
                FacebookInterstitialAdManagerB facebookInterstitialB = FacebookInterstitialAdManagerB.getInstance();
                // The static instance is dropped only when the manager held an ad or context;
                // otherwise the existing instance is left in place.
                if (facebookInterstitialB.interstitialAd != null) {
                    facebookInterstitialB.interstitialAd = null;
                    FacebookInterstitialAdManagerB.instance = null;
                }
                // Facebook interstitials are destroyed before their singleton is dropped, which
                // releases the ad itself and not just the reference.
                InterstitialAd interstitialAdD = FacebookInterstitialAdManagerD.getInstance().loadedAd;
                if (interstitialAdD != null) {
                    interstitialAdD.destroy();
                    FacebookInterstitialAdManagerD.instance = null;
                }
                FacebookInterstitialAdManager facebookInterstitial = FacebookInterstitialAdManager.getInstance();
                if (facebookInterstitial.context != null) {
                    facebookInterstitial.context = null;
                    FacebookInterstitialAdManager.instance = null;
                }
                SecondaryInterstitialAdLoader.listener = null;
                FacebookInterstitialAdManagerC facebookInterstitialC = FacebookInterstitialAdManagerC.getInstance();
                if (facebookInterstitialC.interstitialAd != null) {
                    facebookInterstitialC.interstitialAd = null;
                    FacebookInterstitialAdManagerC.instance = null;
                }
                FacebookDefInterstitialAdManager facebookDefInterstitial = FacebookDefInterstitialAdManager.getInstance();
                if (facebookDefInterstitial.context != null) {
                    facebookDefInterstitial.context = null;
                    FacebookDefInterstitialAdManager.instance = null;
                }
                InterstitialAd facebookNativeManagerAd = FacebookNativeAdManager.getInstance().loadedAd;
                if (facebookNativeManagerAd != null) {
                    facebookNativeManagerAd.destroy();
                    FacebookNativeAdManager.instance = null;
                }
                DownloadCompleteAdLoader.listener = null;
                AdmobInterstitialAdManager admobInterstitial = AdmobInterstitialAdManager.getInstance();
                if (admobInterstitial.interstitialAd != null) {
                    admobInterstitial.interstitialAd = null;
                    AdmobInterstitialAdManager.instance = null;
                }
                AdmobDefInterstitialAdManager admobDefInterstitial = AdmobDefInterstitialAdManager.getInstance();
                if (admobDefInterstitial.context != null) {
                    admobDefInterstitial.context = null;
                    AdmobDefInterstitialAdManager.instance = null;
                }
                InterstitialAd downCompleteAd = FacebookInterstitialAdForDownComplete.getInstance().loadedAd;
                if (downCompleteAd != null) {
                    downCompleteAd.destroy();
                    FacebookInterstitialAdForDownComplete.instance = null;
                }
                NativeAdLoader.listener = null;
                FacebookNativeAdManagerC facebookNativeC = FacebookNativeAdManagerC.getInstance();
                NativeAdBase nativeAdC = facebookNativeC.nativeAd;
                if (nativeAdC != null) {
                    // Each native destroy has its own try, so a failure on one ad does not skip
                    // the remaining releases. adLoaded is reset only if destroy succeeds.
                    try {
                        nativeAdC.destroy();
                        facebookNativeC.adLoaded = false;
                    } catch (Exception e) {
                        String error = e.toString();
                        if (AppConfig.debug && error != null) {
                            LogHelper.log("Thread.currentThread()", LogHelper.append(error, " | "));
                        }
                    }
                }
                AdmobNativeAdManagerB admobNativeB = AdmobNativeAdManagerB.getInstance();
                UnifiedNativeAd unifiedNativeAdB = admobNativeB.nativeAd;
                // The AdMob native managers keep their instance and only null the ad after
                // destroying it.
                if (unifiedNativeAdB != null) {
                    unifiedNativeAdB.destroy();
                    admobNativeB.nativeAd = null;
                }
                AdmobNativeAdManagerD admobNativeD = AdmobNativeAdManagerD.getInstance();
                UnifiedNativeAd unifiedNativeAdD = admobNativeD.nativeAd;
                if (unifiedNativeAdD != null) {
                    unifiedNativeAdD.destroy();
                    admobNativeD.nativeAd = null;
                }
                SecondaryNativeAdLoader.listener = null;
                FacebookNativeAdManagerB facebookNativeB = FacebookNativeAdManagerB.getInstance();
                NativeAdBase nativeAdB = facebookNativeB.nativeAd;
                if (nativeAdB != null) {
                    try {
                        nativeAdB.destroy();
                        facebookNativeB.adLoaded = false;
                    } catch (Exception e) {
                        String error = e.toString();
                        if (AppConfig.debug && error != null) {
                            LogHelper.log("Thread.currentThread()", LogHelper.append(error, " | "));
                        }
                    }
                }
                AdmobNativeAdManager admobNative = AdmobNativeAdManager.getInstance();
                UnifiedNativeAd unifiedNativeAd = admobNative.nativeAd;
                if (unifiedNativeAd != null) {
                    unifiedNativeAd.destroy();
                    admobNative.nativeAd = null;
                }
                AdmobNativeAdManagerC admobNativeC = AdmobNativeAdManagerC.getInstance();
                UnifiedNativeAd unifiedNativeAdC = admobNativeC.nativeAd;
                if (unifiedNativeAdC != null) {
                    unifiedNativeAdC.destroy();
                    admobNativeC.nativeAd = null;
                }
            }
            // The default back handling finishes the activity once cleanup is done.
            super.onBackPressed();
        } else {
            Toast.makeText(this, getString(R.string.app_exit_toast_tips), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     *
     * 点击导航按钮事件
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The three downloader items follow one sequence: set the open-app icon, record
        // currentTab, rebuild both pages, push them to the adapter, jump to page 0, close the
        // drawer and re-enable swiping.
        int id = v.getId();
        //  点击导航-下载
        if (id == R.id.tvNavigationDownloadFromFacebook) {
            // This is null if the menu has not been prepared on the downloader page yet. In that
            // case onPrepareOptionsMenu sets the icon later from currentTab.
            if (openAppMenuItem != null) {
                openAppMenuItem.setIcon(R.drawable.ic_home_facebook);
            }
            currentTab = 2;
            // Clearing and refilling the shared list replaces both pages, and a new
            // DownloadRecordFragment is created each time.
            fragments.clear();
            fragments.add(new FacebookFragment());
            fragments.add(new DownloadRecordFragment());
            if (pagerAdapter != null) {
                pagerAdapter.setFragments(fragments);
            }
            showPage(0);
            closeDrawer();
            setPagerScrollEnabled(true);
            Analytics.getInstance(this).logEvent("SETTINGS_CLICK_FOR_FACEBOOK", "设置点击Facebook下载器");
        } else if (id == R.id.tvNavigationDownloadFromInstagram) {
            if (openAppMenuItem != null) {
                openAppMenuItem.setIcon(R.drawable.ic_home_ins);
            }
            currentTab = 1;
            fragments.clear();
            Fragment downloadFragment = new DownloadFragment();
            Bundle bundle = new Bundle();
            // The type argument tells DownloadFragment which source to handle. This branch pairs
            // type 2 with currentTab 1.
            bundle.putInt("type", 2);
            downloadFragment.setArguments(bundle);
            fragments.add(downloadFragment);
            fragments.add(new DownloadRecordFragment());
            if (pagerAdapter != null) {
                pagerAdapter.setFragments(fragments);
            }
            showPage(0);
            closeDrawer();
            setPagerScrollEnabled(true);
            Analytics.getInstance(this).logEvent("SETTINGS_CLICK_FOR_INSTAGRAM", "设置点击Ins下载器");
        } else if (id == R.id.tvNavigationDownloadFromTiktok) {
            if (openAppMenuItem != null) {
                openAppMenuItem.setIcon(R.drawable.ic_home_tiktok);
            }
            currentTab = 3;
            fragments.clear();
            Fragment downloadFragment = new DownloadFragment();
            Bundle bundle = new Bundle();
            // Type 3 pairs with currentTab 3.
            bundle.putInt("type", 3);
            downloadFragment.setArguments(bundle);
            fragments.add(downloadFragment);
            fragments.add(new DownloadRecordFragment());
            if (pagerAdapter != null) {
                pagerAdapter.setFragments(fragments);
            }
            showPage(0);
            closeDrawer();
            setPagerScrollEnabled(true);
            Analytics.getInstance(this).logEvent("SETTINGS_CLICK_FOR_TIKTOK", "设置点击TikTok下载器");
        } else if (id == R.id.tvNavigationInstruction) {
            Intent intent = new Intent(this, InstructionsActivity.class);

            startActivity(intent);
            Analytics.getInstance(this).logEvent("SETTINGS_CLICK_INSTRUCTIONS", "设置点击使用说明");
        } else if (id == R.id.llNavigationMoreApps) {
            startActivity(new Intent(this, MoreAppsActivity.class));
            Analytics.getInstance(this).logEvent("SETTING_CLICK_MORE_APPS", "设置点击更多应用");
        } else if (id == R.id.tvNavigationPrivacy) {
            WebViewActivity.launcher.start(this, "https://docs.example/privacy/policy.html");
            Analytics.getInstance(this).logEvent("SETTINGS_CLICK_PRIVACY_POLICY", "设置点击隐私政策");
        } else if (id == R.id.tvRateUs) {
            VipDialogManager.limitDialogFactory.showRateDialog(this, false);
            Analytics.getInstance(this).logEvent("SETTING_CLICK_RATEUS", "设置点击评价我们");
        } else if (id == R.id.tvDisclaimer) {
            // This is the same disclaimer dialog shown on first launch. Tapping outside cannot
            // dismiss it, so only the confirm button's listener closes it.
            ChooseDialog dialog = new ChooseDialog(this, R.layout.dialog_disclaimer);
            ((AppCompatButton) dialog.findViewById(ViewIds.btnDisclaimerConfirm))
                    .setOnClickListener(new DisclaimerConfirmListener(dialog));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (id == R.id.tvGoogleVip) {
            this.closeDrawer();

            // VIP users get a success dialog whose quit text is wired to VipSuccessClickListener,
            // skipped if the activity is finishing. Everyone else gets the factory's limit dialog
            // with code 3 (the toolbar uses 1 and first launch uses 2), stored for onDestroy.
            if (DbUtils.isVip(this)) {
                if (!isFinishing()) {
                    Dialog dialog = new ChooseDialog(this, R.layout.dialog_google_vip_success);
                    ((TextView) dialog.findViewById(R.id.tvGoogleVipSuccessQuit))
                            .setOnClickListener(new VipSuccessClickListener(this, dialog));
                    dialog.show();
                }
            } else {
                currentDialog = VipDialogManager.limitDialogFactory.create(this, 3);
            }
        }
    }

    /**
     * Builds the screen in a fixed order: views and listeners, pages from the launch intent,
     * first-launch dialogs, then the presenter. EventBus registration comes last so the sticky
     * 10014 handler, which can fire during register, finds a non-null presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animation resources suppress the transition into this screen.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_main);

        // toolbar
        setSupportActionBar((Toolbar) findViewCached(ViewIds.toolBarMainActivity));

        // 删除模式相关状态
        setSelectionMode(false);

        // drawer
        DrawerLayout drawerLayout = (DrawerLayout) findViewCached(ViewIds.drawerMainActivity);
        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(new DrawerListener(this));
        }
        // viewPager
        setPagerScrollEnabled(true);

        // fragments
        Fragment downloadFragment = new DownloadFragment();

        Bundle bundle = new Bundle();
        // Shared text from Companion.start picks the first page's type: text containing the
        // checked substring gives 3, anything else gives 2, and the text is forwarded to the
        // fragment. Without shared text the page defaults to type 2, matching currentTab's initial
        // 1.
        String shareText = getIntent().getStringExtra("shareText");
        if (shareText != null) {
            if (shareText.contains("tiktok")) {
                bundle.putInt("type", 3);
            } else {
                bundle.putInt("type", 2);
            }
            bundle.putString("shareText", shareText);
        } else {
            bundle.putInt("type", 2);
        }
        downloadFragment.setArguments(bundle);

        fragments.add(downloadFragment);
        fragments.add(new DownloadRecordFragment());

        // The adapter receives the same fragments list that drawer clicks later clear and refill.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        ViewPager viewPager = (CustomViewPager) findViewCached(ViewIds.viewPagerMainActivity);
        viewPager.setAdapter(pagerAdapter);

        // tabLayout
        TabLayout.Tab downloadTab = ((TabLayout) findViewCached(ViewIds.tabLayoutMainActivity)).newTab()
                .setText(R.string.str_download);
        // The two tabs mirror the two pages. The page-change listener moves the tab on swipe, and
        // TabSelectedListener moves the pager on a tab tap, keeping index 1 as the record page
        // that onPrepareOptionsMenu checks.
        TabLayout.Tab downloadRecordTab = ((TabLayout) findViewCached(ViewIds.tabLayoutMainActivity)).newTab()
                .setText(R.string.str_download_record);
        ((TabLayout) findViewCached(ViewIds.tabLayoutMainActivity)).addTab(downloadTab);
        ((TabLayout) findViewCached(ViewIds.tabLayoutMainActivity)).addTab(downloadRecordTab);
        ((CustomViewPager) findViewCached(ViewIds.viewPagerMainActivity)).addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener((TabLayout) findViewCached(ViewIds.tabLayoutMainActivity)));
        ((TabLayout) findViewCached(ViewIds.tabLayoutMainActivity)).addOnTabSelectedListener(
                new TabSelectedListener(this, (CustomViewPager) findViewCached(ViewIds.viewPagerMainActivity)));

        // listener
        ((RobotoBoldTextView) findViewCached(ViewIds.tvNavigationDownloadFromFacebook)).setOnClickListener(this);
        ((RobotoBoldTextView) findViewCached(ViewIds.tvNavigationDownloadFromInstagram)).setOnClickListener(this);
        ((RobotoBoldTextView) findViewCached(ViewIds.tvNavigationDownloadFromTiktok)).setOnClickListener(this);
        ((RobotoRegularTextView) findViewCached(ViewIds.tvNavigationInstruction)).setOnClickListener(this);
        ((LinearLayout) findViewCached(ViewIds.llNavigationMoreApps)).setOnClickListener(this);
        ((RobotoRegularTextView) findViewCached(ViewIds.tvNavigationPrivacy)).setOnClickListener(this);
        ((RobotoRegularTextView) findViewCached(ViewIds.tvRateUs)).setOnClickListener(this);
        ((RobotoRegularTextView) findViewCached(ViewIds.tvDisclaimer)).setOnClickListener(this);
        ((RobotoRegularTextView) findViewCached(ViewIds.tvGoogleVip)).setOnClickListener(this);

        // init path
        TextView pathView = (RobotoRegularTextView) findViewCached(ViewIds.tvNavigationDownloadLocationPath);
        // Shows the download folder path in the drawer.
        pathView.setText(PathUtils.getDownloadPath());

        //首次启动
        SharedPreferences sharedPreferences = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // The flag defaults to true and is written false before any dialog shows, so the
        // first-launch dialogs appear only while the preferences file lacks the flag.
        if (sharedPreferences.getBoolean("launch_first", true)) {
            getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putBoolean("launch_first", false).apply();
            ChooseDialog dialog = new ChooseDialog(this, R.layout.dialog_disclaimer);
            ((AppCompatButton) dialog.findViewById(ViewIds.btnDisclaimerConfirm))
                    .setOnClickListener(new DisclaimerConfirmListener(dialog));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            //首次启动弹出Vip
            if (!DbUtils.isSubscribed(this)) {
                // Unsubscribed users also get the limit dialog with code 2 on first launch, stored
                // so onDestroy can dismiss it.
                currentDialog = VipDialogManager.limitDialogFactory.create(this, 2);
            }
        }
        presenter = new MainPresenter(this);
        // Data loads only after init reports granted. A denied result leads to no loadData call
        // from here.
        presenter.init(this, new MainPresenter.Callback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    presenter.loadData(MainActivity.this);
                }
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Unregisters first so no further events are delivered to this instance. The stored VIP dialog
     * is dismissed only when the activity is not finishing and the dialog is still showing.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        Dialog currentDialog = this.currentDialog;
        if (!isFinishing() && currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Main-thread handler keyed by tag. 10008 copies the bundle's num into selectedCount and the
     * title. 10013 may show an interstitial, but only for non-VIP users, when the helper allows a
     * prompt, the presenter exists and the activity is not finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent event) {
        int tag = event.getTag();
        if (tag == 10008) {
            selectedCount = event.getBundle().getInt("num");
            Toolbar toolbar = (Toolbar) findViewCached(ViewIds.toolBarMainActivity);
            // The title is the count, a space and the localized select string; for example, num 3
            // gives "3 " followed by that string.
            toolbar.setTitle(String.valueOf(selectedCount) + " " + getResources().getString(R.string.str_select));
        } else if (tag == 10013 && presenter != null && !isFinishing()) {
            //下载完成事件
            if (!DbUtils.isVip(this) && DownloadCompleteAdHelper.helper.shouldShowPrompt(this)) {
                // The last-success time defaults to now, so with no stored value the same-day
                // branch runs and reads the stored count, which defaults to 0.
                String now = String.valueOf(System.currentTimeMillis());
                String last;
                try {
                    last = getSharedPreferences("video_download_info", 0)
                            .getString("download_success_last_time", now);
                } catch (Exception e) {
                    String error = e.toString();
                    if (AppConfig.debug && error != null) {
                        LogHelper.log("Thread.currentThread()", LogHelper.append(error, " | "));
                    }
                    last = now;
                }
                int count = 0;
                // On a different day the stored count is reset to 0 and the local count stays 0,
                // so no ad shows for that event.
                if (SameDayChecker.isSameDay(now, last)) {
                    try {
                        count = getSharedPreferences("video_download_info", 0).getInt("download_success_count", 0);
                    } catch (Exception e) {
                        String error = e.toString();
                        if (AppConfig.debug && error != null) {
                            LogHelper.log("Thread.currentThread()", LogHelper.append(error, " | "));
                        }
                    }
                } else {
                    try {
                        SharedPreferences.Editor editor = getSharedPreferences("video_download_info", 0).edit();
                        editor.putInt("download_success_count", 0);
                        editor.apply();
                    } catch (Exception e) {
                        String error = e.toString();
                        if (AppConfig.debug && error != null) {
                            LogHelper.log("Thread.currentThread()", LogHelper.append(error, " | "));
                        }
                    }
                }
                //计数
                if (count > 0 && count % 2 == 0) {
                    // Sources are tried in order: the Facebook download-complete manager, then
                    // AdMob, then AdMob default. The first with adLoaded set is used and markShown
                    // records the prompt. If none is loaded, nothing is shown or marked.
                    if (FacebookInterstitialAdForDownComplete.getInstance().adLoaded) {
                        FacebookInterstitialAdForDownComplete adManager = FacebookInterstitialAdForDownComplete.getInstance();
                        InterstitialAd loadedAd = adManager.loadedAd;
                        // markShown below runs whenever the manager's adLoaded flag is set,
                        // whether or not this inner check lets show() run.
                        if (loadedAd != null && loadedAd.isAdLoaded()) {
                            adManager.loadedAd.show();
                            Analytics.getInstance(adManager.context)
                                    .logEvent("AD_DOWNLOAD_END_SHOW", "下载完成插屏广告展示");
                            Context context = adManager.context;
                            // A debug toast with the placement id appears only when the flag read
                            // through LogHelper.readBoolean is true and the manager has a context.
                            if (LogHelper.readBoolean(context, "video_download_info", 0, "video_download_info", false)) {
                                Context toastContext = adManager.context;
                                String message = LogHelper.newBuilder("facebook==下载完成插屏广告 ")
                                        .append(adManager.placementId).toString();
                                if (toastContext != null) {
                                    Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        DownloadCompleteAdHelper.helper.markShown(this);
                    } else if (AdmobInterstitialAdManager.getInstance().adLoaded) {
                        AdmobInterstitialAdManager.getInstance().show(this);
                        DownloadCompleteAdHelper.helper.markShown(this);
                    } else if (AdmobDefInterstitialAdManager.getInstance().adLoaded) {
                        AdmobDefInterstitialAdManager.getInstance().show(this);
                        DownloadCompleteAdHelper.helper.markShown(this);
                    }
                }
            }
        }
    }

    /**
     * Sticky subscription: a 10014 event posted before registration is delivered as soon as
     * register runs in onCreate, and it asks the presenter to refresh using the activity's
     * handler.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onEventSticky(MyEvent event) {
        if (event.getTag() == 10014) {
            presenter.refresh(this, handler);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item leads to no action here and falls through to the superclass.
        Integer itemId = item != null ? item.getItemId() : null;
        if (itemId != null) {
            if (itemId == android.R.id.home) {
                // The home item only logs an analytics event here. ToolbarNavigationListener mode
                // 1 is what opens the drawer.
                Analytics.getInstance(this).logEvent("HOME_CLICK_SETTINGS", "主页点击设置");
            } else if (itemId == R.id.action_main_open_choose) {
                // Entering selection mode updates the toolbar, broadcasts 10007 and re-runs
                // onPrepareOptionsMenu to swap in delete and select-all.
                selectionMode = true;
                setSelectionMode(selectionMode);
                invalidateOptionsMenu();
            } else if (itemId == R.id.action_main_select_all) {
                // Select-all and delete are broadcast as events 10009 and 10010 with no bundle,
                // and subscribers do the work.
                LogHelper.postEvent(10009, null, EventBus.getDefault());
            } else if (itemId == R.id.action_main_delete) {
                LogHelper.postEvent(10010, null, EventBus.getDefault());
            } else if (itemId == R.id.action_main_open_app) {
                // Opens the external app that matches currentTab. Any exception while starting it
                // posts a fallback runnable on the UI thread, and the analytics event is logged
                // either way.
                int currentTab = this.currentTab;
                if (currentTab == 1) {
                    try {
                        Uri uri = Uri.parse("http://instagram.com/");
                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                        // Limiting the view intent to one package makes startActivity throw when
                        // no installed activity in that package handles it, which routes to the
                        // browser fallback.
                        likeIng.setPackage("com.instagram.android");

                        startActivity(likeIng);
                    } catch (Exception e) {
                        String message = e.getMessage();
                        if (AppConfig.debug && message != null) {
                            LogHelper.log("Thread.currentThread()", LogHelper.append(message, " | "));
                        }
                        runOnUiThread(new BrowserFallbackRunnable(this));
                    }
                    Analytics.getInstance(this).logEvent("HOME_LAUNCH_INS", "一键启动ins");
                } else if (currentTab == 2) {
                    try {
                        Uri uri = Uri.parse("fb://page/id_here");
                        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                        likeIng.setPackage("com.facebook.katana");

                        startActivity(likeIng);
                    } catch (Exception e) {
                        String message = e.getMessage();
                        if (AppConfig.debug && message != null) {
                            LogHelper.log("Thread.currentThread()", LogHelper.append(message, " | "));
                        }
                        runOnUiThread(new BrowserFallbackRunnable(this));
                    }
                    Analytics.getInstance(this).logEvent("HOME_LAUNCH_FB", "一键启动fb");
                } else if (currentTab == 3) {
                    try {
                        PackageManager packageManager = getPackageManager();
                        // getLaunchIntentForPackage returns null when the package has no launch
                        // entry. Any exception from starting it hands off to
                        // TiktokFallbackRunnable.
                        startActivity(packageManager != null
                                ? packageManager.getLaunchIntentForPackage("com.zhiliaoapp.musically")
                                : null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new TiktokFallbackRunnable(this));
                    }
                    Analytics.getInstance(this).logEvent("HOME_LAUNCH_TIKTOK", "一键启动tiktok");
                }
            } else if (itemId == R.id.action_main_vip) {
                // Same VIP branching as the drawer entry, but with limit dialog code 1.
                if (DbUtils.isVip(this)) {
                    if (!isFinishing()) {
                        Dialog dialog = new ChooseDialog(this, R.layout.dialog_google_vip_success);
                        ((TextView) dialog.findViewById(R.id.tvGoogleVipSuccessQuit))
                                .setOnClickListener(new VipSuccessClickListener(this, dialog));
                        dialog.show();
                    }
                } else {
                    currentDialog = VipDialogManager.limitDialogFactory.create(this, 1);
                }
            } else if (itemId == R.id.action_main_lock) {
                Analytics.getInstance(this).logEvent("HISTORY_CLICK_SAFE_BOX", "历史记录点击保险箱");
                // A missing or empty stored PIN opens SetPinActivity; otherwise PutPinActivity
                // opens.
                CharSequence pinInfo = getSharedPreferences("video_download_info", 0).getString("pin_info", "");
                if (pinInfo == null || pinInfo.length() == 0) {
                    SetPinActivity.launcher.start(this);
                } else {
                    PutPinActivity.launcher.start(this);
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every invalidateOptionsMenu. Tab position 1 means the record page and any other
     * position the downloader page. Each item is looked up and toggled on its own, and a null menu
     * or missing item is skipped. On the downloader page it also forces selection mode off, which
     * resets the toolbar and posts 10007 each time.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //主页显示"一键启动"和"右上角会员展示"
        TabLayout tabLayout = (TabLayout) findViewCached(ViewIds.tabLayoutMainActivity);
        if (tabLayout.getSelectedTabPosition() == 1) {
            //历史记录
            if (selectionMode) {
                if (menu != null) {
                    MenuItem item = menu.findItem(R.id.action_main_open_choose);
                    if (item != null) {
                        item.setVisible(false);
                    }
                }
                if (menu != null) {
                    MenuItem item = menu.findItem(R.id.action_main_delete);
                    if (item != null) {
                        item.setVisible(true);
                    }
                }
                if (menu != null) {
                    MenuItem item = menu.findItem(R.id.action_main_select_all);
                    if (item != null) {
                        item.setVisible(true);
                    }
                }
            } else {
                if (menu != null) {
                    MenuItem item = menu.findItem(R.id.action_main_open_choose);
                    if (item != null) {
                        item.setVisible(true);
                    }
                }
                if (menu != null) {
                    MenuItem item = menu.findItem(R.id.action_main_delete);
                    if (item != null) {
                        item.setVisible(false);
                    }
                }
                if (menu != null) {
                    MenuItem item = menu.findItem(R.id.action_main_select_all);
                    if (item != null) {
                        item.setVisible(false);
                    }
                }
            }

            // The lock action shows on the record page in either selection state, while the
            // open-app and VIP actions are hidden there.
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.action_main_lock);
                if (item != null) {
                    item.setVisible(true);
                }
            }
            //底部导航公共
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.action_main_open_app);
                if (item != null) {
                    item.setVisible(false);
                }
            }
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.action_main_vip);
                if (item != null) {
                    item.setVisible(false);
                }
            }
        } else {
            //下载页
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.action_main_lock);
                if (item != null) {
                    item.setVisible(false);
                }
            }
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.action_main_open_choose);
                if (item != null) {
                    item.setVisible(false);
                }
            }
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.action_main_delete);
                if (item != null) {
                    item.setVisible(false);
                }
            }
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.action_main_select_all);
                if (item != null) {
                    item.setVisible(false);
                }
            }
            //底部导航公共
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.action_main_open_app);
                if (item != null) {
                    item.setVisible(true);
                }
            }
            if (menu != null) {
                MenuItem item = menu.findItem(R.id.action_main_vip);
                if (item != null) {
                    item.setVisible(true);
                }
            }
            //公共
            setSelectionMode(false);
            // The open-app item is captured here and given the icon for currentTab; for example,
            // currentTab 2 gets ic_home_facebook.
            openAppMenuItem = menu != null ? menu.findItem(R.id.action_main_open_app) : null;
            int currentTab = this.currentTab;
            if (currentTab == 1) {
                if (openAppMenuItem != null) {
                    openAppMenuItem.setIcon(R.drawable.ic_home_ins);
                }
            } else if (currentTab == 2) {
                if (openAppMenuItem != null) {
                    openAppMenuItem.setIcon(R.drawable.ic_home_facebook);
                }
            } else if (currentTab == 3) {
                if (openAppMenuItem != null) {
                    openAppMenuItem.setIcon(R.drawable.ic_home_tiktok);
                }
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    // 设置是否删除模式
    public final void setSelectionMode(boolean isEidt) {
        // Stores the flag and then rewires the toolbar. Selection mode gets a back icon, a "count
        // select" title and listener mode 0, which leaves the mode. Otherwise it gets the menu
        // icon, the app name and listener mode 1, which opens the drawer.
        selectionMode = isEidt;
        if (isEidt) {
            ((Toolbar) findViewCached(ViewIds.toolBarMainActivity)).setNavigationIcon(R.drawable.ic_titlebar_back);
            ((Toolbar) findViewCached(ViewIds.toolBarMainActivity))
                    .setTitle(String.valueOf(selectedCount) + " " + getResources().getString(R.string.str_select));
            ((Toolbar) findViewCached(ViewIds.toolBarMainActivity))
                    .setNavigationOnClickListener(new ToolbarNavigationListener(0, this));
        } else {
            ((Toolbar) findViewCached(ViewIds.toolBarMainActivity)).setNavigationIcon(R.drawable.ic_titlebar_menu);
            ((Toolbar) findViewCached(ViewIds.toolBarMainActivity)).setTitle(R.string.app_name);
            ((Toolbar) findViewCached(ViewIds.toolBarMainActivity))
                    .setNavigationOnClickListener(new ToolbarNavigationListener(1, this));
        }
        // Broadcasts the new state to subscribers as event 10007 with key isShow.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShow", isEidt);
        LogHelper.postEvent(10007, bundle, EventBus.getDefault());
    }

    /**
     * Builds and fires the intent that opens this screen.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        public final void start(Context context, String shareText) {
            Intent intent = new Intent(context, MainActivity.class);
            // Null or empty shared text adds no extra, so onCreate falls back to page type 2.
            if (!TextUtils.isEmpty(shareText)) {
                intent.putExtra("shareText", shareText);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Looks each view up once and caches it by id in a lazily created map. A null result is stored
     * too, but because get returns null either way, the lookup repeats on the next call. The map
     * is never cleared, so it holds its views for the activity's lifetime.
     */
    public View findViewCached(int id) {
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
     * Map backing findViewCached; null until the first lookup.
     */
    public HashMap<Integer, View> viewCache;

}
