/*
 * Runs the app's main screen: a three-page view pager (play, URL download, and a container page at
 * index 2) kept in step with three custom tabs, a navigation drawer of settings and source
 * choices, and a toolbar menu whose visible items follow the selected tab. Drawer clicks go
 * through onClick and toolbar items through onOptionsItemSelected. EventBus events, subscribed
 * from onCreate until onDestroy, drive ad follow-ups, reward quota, user-status changes on the
 * page at index 2, and download requests. Download requests end in startDownloadTasks, which
 * queues URLs on DownloadTaskManager and starts DownloadObserveService when the quota allows. The
 * chosen source (1 for the Instagram entry, 2 for the Facebook entry) is held in currentStoryType
 * and mirrored in the story_type preference, and several counters share the video_download_info
 * preferences file. onResume reapplies the saved maximum task count before restarting the download
 * queue.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.VideoPlayerActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.maincomponent.widget.RobotoBoldTextView
import com.obsavel.maincomponent.widget.RobotoRegularTextView
import com.obsavel.videodownload.R
import com.obsavel.videodownload.base.BaseStoragePermissionActivity
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter
import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment
import com.obsavel.videodownload.mvvm.ui.fragment.MainContainerFragment
import com.obsavel.videodownload.mvvm.ui.fragment.PlayFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService
import com.obsavel.videodownload.mvvm.viewmodel.MainViewModel

import app.billing.vip.prefs.VipSharePreference
import com.liulishuo.okdownload.DownloadListener
import com.google.android.material.tabs.TabLayout
import androidx.appcompat.widget.Toolbar
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager
import com.obsavel.videodownload.mvp.ui.activity.InstructionsActivity
import com.obsavel.videodownload.mvp.ui.activity.InstructionsDetailActivity
import com.obsavel.videodownload.mvp.ui.activity.MoreAppsActivity
import app.media.common.db.DatabaseManager
import app.download.base.util.DebugUtil
import app.media.common.utils.SharedPrefUtil
import app.video.download.stats.Analytics
import app.media.downloader.data.ad.InterstitialAdManager
import app.media.downloader.data.event.AdEvent
import app.media.downloader.mvvm.ui.activity.NavigationClickListener
import app.media.downloader.mvvm.ui.activity.PlayTabClickListener
import app.media.downloader.mvvm.ui.activity.ResumeDownloadListener
import app.media.downloader.mvvm.ui.activity.StoryTabClickListener
import app.media.downloader.mvvm.ui.activity.UrlTabClickListener
import app.media.downloader.mvvm.ui.dialog.ContinueDownloadClickListener
import app.media.downloader.mvvm.ui.dialog.CustomDialog
import app.media.downloader.mvvm.ui.dialog.DialogUtils
import app.media.downloader.mvvm.ui.dialog.DisclaimerConfirmClickListener
import app.media.downloader.mvvm.ui.dialog.RewardAdNoClickListener
import app.media.downloader.mvvm.ui.dialog.RewardAdOkClickListener
import app.media.downloader.mvvm.ui.dialog.RewardCountDownTimer
import app.media.downloader.mvvm.ui.dialog.RewardVipNoClickListener
import app.media.downloader.mvvm.ui.dialog.RewardVipOkClickListener
import app.media.downloader.startup.StartupTasks
import app.media.downloader.utils.CheckUserModule
import app.media.downloader.utils.DownloadPathUtil
import app.media.downloader.utils.DownloadQuota
import app.download.listener.DownloadTaskListener
import app.media.downloader.utils.DownloadTaskManager
import app.media.downloader.utils.PopupHelper
import app.media.downloader.utils.ShareUtil
import app.download.data.model.DownloadSource as VideoPhotoDataFrom


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every drawer entry wired in onCreate sends its clicks to the single onClick below, which
 * branches on the view id.
 */
class MainActivity : BaseStoragePermissionActivity(), View.OnClickListener {

    /**
     * Page list in pager order: index 0 is PlayFragment, 1 is UrlDownloadFragment and 2 is
     * MainContainerFragment. Several handlers cast index 2 to MainContainerFragment, so this order
     * must hold. setupFragments clears and refills this same list instance, which onCreate also
     * hands to MainPagerAdapter.
     */
    private var fragments = mutableListOf<Fragment>()

    private var pagerAdapter: MainPagerAdapter? = null

    /**
     * Default log tag for logI: the class's simple name.
     */
    private val tag = MainActivity::class.java.simpleName

    /**
     * Last value read from current_user_cookie. The handlers turn a blank value into user status 0
     * on the page at index 2 and a non-blank value into status 1.
     */
    private var userCookie: String? = null

    /**
     * Holds the dialog returned by DialogUtils.showVipDialog so that onDestroy can dismiss it if
     * it is still showing. The VIP success dialog is not stored here.
     */
    private var currentDialog: Dialog? = null

    /**
     * Picks the download-record menu icon in onPrepareOptionsMenu: true selects the variant with
     * the new badge. Tapping that menu item resets it to false.
     */
    private var showDownloadNewBadge = false

    private val viewModel: MainViewModel by viewModels()

    private val handler = Handler()

    /**
     * Page index used for the first selection in onCreate and for the jump on AdEvent type 1002.
     * Value 1 is the URL download page in the fragments order.
     */
    private var currentTabPosition = 1

    /**
     * Source currently chosen. It is 1 after the Instagram drawer entry or a share text without
     * facebook or fb, and 2 after the Facebook entry or a share text containing either. It picks
     * the analytics event for page 2 and the type extra sent by the how-to menu item.
     */
    private var currentStoryType = 1

    // The views of activity_main by their ids.
    private val drawerMainActivity get() = findViewById<DrawerLayout>(R.id.drawerMainActivity)!!
    /**
     * Each of these getters runs findViewById on every read and applies !! to the result, so they
     * only work once setContentView has inflated activity_main.
     */
    private val toolBarMainActivity get() = findViewById<Toolbar>(R.id.toolBarMainActivity)!!
    private val viewPagerMainActivity get() = findViewById<CustomViewPager>(R.id.viewPagerMainActivity)!!
    private val tabLayoutMainActivity get() = findViewById<TabLayout>(R.id.tabLayoutMainActivity)!!
    private val llNavigationDownloadFromFacebook get() = findViewById<View>(R.id.llNavigationDownloadFromFacebook)!!
    private val llNavigationDownloadFromInstagram get() = findViewById<View>(R.id.llNavigationDownloadFromInstagram)!!
    private val llNavigationMoreApps get() = findViewById<View>(R.id.llNavigationMoreApps)!!
    private val tvNavigationInstruction get() = findViewById<View>(R.id.tvNavigationInstruction)!!
    private val tvNavigationMaxDownloadSetting get() = findViewById<View>(R.id.tvNavigationMaxDownloadSetting)!!
    private val tvNavigationPrivacy get() = findViewById<View>(R.id.tvNavigationPrivacy)!!
    private val tvNavigationAgreement get() = findViewById<View>(R.id.tvNavigationAgreement)!!
    private val tvNavigationShareApp get() = findViewById<View>(R.id.tvNavigationShareApp)!!
    private val tvRateUs get() = findViewById<View>(R.id.tvRateUs)!!
    private val tvDisclaimer get() = findViewById<View>(R.id.tvDisclaimer)!!
    private val tvGoogleVip get() = findViewById<View>(R.id.tvGoogleVip)!!
    private val tvNavigationDownloadLocationPath get() = findViewById<TextView>(R.id.tvNavigationDownloadLocationPath)!!
    private val ivNavigationDownloadFromInsSelected get() = findViewById<View>(R.id.ivNavigationDownloadFromInsSelected)!!
    private val ivNavigationDownloadFromFacebookSelected get() = findViewById<View>(R.id.ivNavigationDownloadFromFacebookSelected)!!

    /**
     * Adds a drawer listener whose only action is an analytics event when the drawer finishes
     * opening; the other three callbacks are empty.
     */
    private fun initListener() {
        drawerMainActivity?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerOpened(drawerView: View) {
                Analytics.getInstance(this@MainActivity).logEvent("HOME_CLICK_SETTINGS", "主页点击设置")
            }
        })
    }

    /**
     * While the shared PopupHelper popup is showing, a touch only dismisses it. The event is not
     * passed on to the window, so the same tap cannot also reach a view underneath. An
     * IllegalArgumentException thrown during normal dispatch is caught, and the method then
     * returns false.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (PopupHelper.popupWindow?.isShowing == true) {
            PopupHelper.popupWindow?.dismiss()
            return false
        }

        var ret = false
        try {
            ret = super.dispatchTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            e.toString()
        }
        return ret
    }

    /**
     * Reads story_type from video_download_info on each access rather than using currentStoryType.
     * Both a missing key and any exception give 1, which is the value the Instagram drawer entry
     * stores.
     */
    private val storyType: Int
        get() = try {
            this.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)!!.getInt("story_type", 1)
        } catch (e: Exception) {
            e.toString().logI()
            1
        }

    private fun closeDrawerIfOpen() {
        if (drawerMainActivity.isDrawerOpen(GravityCompat.START)) {
            drawerMainActivity.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * DatabaseManager.init runs first, ahead of the two MyEvent posts, the user check and the two
     * view-model loads that follow it.
     */
    override fun onStoragePermissionGranted() {
        "--------------------000000000-----initDb".logI()
        DatabaseManager.init(this, "file.db", 4)
        EventBus.getDefault().post(MyEvent(10001, null))
        EventBus.getDefault().post(MyEvent(10012, null))
        CheckUserModule.getIns().checkUser()
        viewModel.loadEnjoyAdsList(this, viewModel)
        viewModel.loadDownloadingData()
    }


    /**
     * Rebuilds the three pages from the current intent. A shareText extra decides and saves the
     * source and becomes the arguments of UrlDownloadFragment only; without it, the source comes
     * from the saved story_type. Called from onCreate, and from onNewIntent after setIntent.
     */
    private fun setupFragments() {
        val args = Bundle().apply {
            val shareText = intent.getStringExtra("shareText")
            "====520 MainActivity的shareText：$shareText".logI()
            shareText?.let {
                // This is a case-sensitive substring test. "watch on fb" stores 2, while "FB
                // video" and any other text store 1.
                if (it.contains("facebook") || it.contains("fb")) {
                    this@MainActivity.saveStoryType(2)
                    currentStoryType = 2
                } else {
                    this@MainActivity.saveStoryType(1)
                    currentStoryType = 1
                }
                this.putString("shareText", it)
            } ?: let {
                currentStoryType = storyType
            }
        }

        // The list is cleared and refilled in place, so the object shared with the adapter stays
        // the same. The add order fixes the page indexes described on the field.
        fragments.let {
            it.clear()

            it.add(PlayFragment())
            it.add(UrlDownloadFragment().apply { arguments = args })
            it.add(MainContainerFragment())
        }

        // storyType reads the preference that saveStoryType just wrote.
        // SharedPreferences.Editor.apply updates the in-memory values at once, so both branches
        // show the current source.
        updateSourceIcons(storyType)
    }

    /**
     * Back first closes the drawer, then steps back in the Facebook web view history when the
     * Facebook page inside the page at index 2 can go back. Otherwise the default back runs.
     */
    override fun onBackPressed() {

        // The safe cast gives null unless the adapter's page 2 is a MainContainerFragment. Until
        // that Facebook fragment has a view, the web-view branch is skipped and back falls through
        // to the default behaviour.
        var fragment = (pagerAdapter?.getItem(2) as? MainContainerFragment)?.getFacebookFragment()

        when {
            drawerMainActivity.isDrawerOpen(GravityCompat.START) -> {
                drawerMainActivity.closeDrawer(GravityCompat.START)
            }
            fragment?.view != null && fragment.view!!
                .findViewById<WebView>(R.id.webViewFacebookFragment).canGoBack() -> {
                fragment.view!!
                    .findViewById<WebView>(R.id.webViewFacebookFragment)
                    .goBack()
            }
            else -> super.onBackPressed()
        }

    }

    /**
     * Handles the drawer entries. A null view or an id not listed does nothing.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
//            Ins下载
            R.id.llNavigationDownloadFromInstagram -> {
                currentStoryType = 1
                saveStoryType(1)

                updateSourceIcons(currentStoryType)

                // Reading the cookie never throws out of here: a missing key, a null result and
                // any exception all give an empty string, which counts as blank below.
                userCookie = try {
                    this.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                        ?.getString("current_user_cookie", "") ?: ""
                } catch (e: Exception) {
                    e.toString().logI()
                    ""
                }

                // The size check keeps the cast of index 2 from running before setupFragments has
                // filled the list.
                if (fragments.size >= 3) {
                    val insFragment = fragments[2] as MainContainerFragment
                    if (userCookie.isNullOrBlank()) {
                        insFragment.changeUserStatus(0)
                    } else {
                        insFragment.changeUserStatus(1)
                    }
                }

                // 选中第三个ins tab
                selectPage(2)

                // 关闭侧拉栏
                closeDrawerIfOpen()

                // Swiping is switched back on because any caller of the public setPagingEnabled
                // can turn it off.
                setPagingEnabled(true)

                Analytics.getInstance(this).logEvent(
                    "SETTINGS_CLICK_FOR_INSTAGRAM",
                    "设置点击Ins下载器"
                )
            }

//            相关说明
            R.id.tvNavigationInstruction -> {
                Intent(this, InstructionsActivity::class.java).run {
                    startActivity(this)
                }

                Analytics.getInstance(this).logEvent(
                    "SETTINGS_CLICK_INSTRUCTIONS",
                    "设置点击使用说明"
                )
            }

//            更多应用
            R.id.llNavigationMoreApps -> {
                startActivity(Intent(this, MoreAppsActivity::class.java))

                Analytics.getInstance(this).logEvent(
                    "SETTING_CLICK_MORE_APPS",
                    "设置点击更多应用"
                )
            }

            //            隐私政策
            R.id.tvNavigationPrivacy -> {
                WebViewActivity.start(
                    this,
                    "https://docs.example/privacy/VideoDownloader_Privacy_Policy.html",
                    resources.getString(R.string.str_navigation_privacy)
                )

                Analytics.getInstance(this).logEvent(
                    "SETTINGS_CLICK_PRIVACY_POLICY",
                    "设置点击隐私政策"
                )
            }

//            用户协议
            R.id.tvNavigationAgreement -> {
                WebViewActivity.start(
                    this,
                    "https://docs.example/privacy/INS_Video_Downloader_User_Agreement.html",
                    resources.getString(R.string.str_user_agreement)
                )

                Analytics.getInstance(this).logEvent(
                    "SETTING_CLICK_USERAGREEMENT",
                    "设置页点击用户协议"
                )
            }

            //            评价我们
            R.id.tvRateUs -> {
                DialogUtils.showRateUsDialog(this, false)

                Analytics.getInstance(this).logEvent(
                    "SETTING_CLICK_RATEUS",
                    "设置点击评价我们"
                )
            }

//            Facebook下载
            R.id.llNavigationDownloadFromFacebook -> {
                // Same steps as the Instagram entry, but it stores source 2 and sets user status 2
                // without reading the cookie.
                currentStoryType = 2
                saveStoryType(2)

                updateSourceIcons(currentStoryType)
                if (fragments.size >= 3) {
                    val facebookFragment = fragments.getOrNull(2) as MainContainerFragment
                    facebookFragment.changeUserStatus(2)
                }

                // 选中第三个tab
                selectPage(2)

                // 关闭侧拉栏
                closeDrawerIfOpen()

                setPagingEnabled(true)

                Analytics.getInstance(this).logEvent(
                    "SETTINGS_CLICK_FOR_FACEBOOK",
                    "设置点击Facebook下载器"
                )
            }

//            免责声明
            R.id.tvDisclaimer -> {
                // Touching outside does not close this disclaimer dialog. Its confirm button is
                // handled by DisclaimerConfirmClickListener, which receives the dialog.
                var dialog = CustomDialog(
                    this,
                    R.layout.dialog_disclaimer
                )
                dialog.findViewById<AppCompatButton>(R.id.btnDisclaimerConfirm)
                    .setOnClickListener(DisclaimerConfirmClickListener(this, dialog))

                dialog.setCanceledOnTouchOutside(false)
                dialog.show()

            }

//            Google Vip
            R.id.tvGoogleVip -> {
                closeDrawerIfOpen()

                // VIP users get the success dialog, which is skipped while the activity is
                // finishing. Everyone else gets DialogUtils.showVipDialog with argument 3; the
                // toolbar item passes 1 and MyEvent 10031 passes 2.
                VipSharePreference.isVip(this)
                    .let { vip ->
                        if (vip) {
                            if (!this@MainActivity.isFinishing) {
                                val dialog =
                                    CustomDialog(
                                        this@MainActivity,
                                        R.layout.dialog_google_vip_success
                                    )
                                dialog.findViewById<TextView>(R.id.tvGoogleVipSuccessQuit)
                                    .setOnClickListener(DialogUtils.VipSuccessQuitClickListener(this@MainActivity, dialog))
                                dialog.show()
                            }
                        } else {
                            currentDialog =
                                DialogUtils.showVipDialog(this, 3)
                        }
                    }
            }

//            分享应用
            R.id.tvNavigationShareApp -> {
                Analytics.getInstance(this).logEvent(
                    "SETTING_CLICK_SHAREUS",
                    "设置页点击分享应用"
                )
                // The store listing address is appended directly to the localized share content,
                // with no separator.
                ShareUtil.shareText(this,
                    getText(R.string.str_share_app_content).toString() + "https://play.google.com/store/apps/details?id=com.example.videodownload",
                    resources.getString(R.string.str_share_app_title)
                )
            }

//            下载任务设置
            R.id.tvNavigationMaxDownloadSetting -> {
                Analytics.getInstance(this).logEvent(
                    "点击主页下载任务设置",
                    "点击主页下载任务设置"
                )
                DialogUtils.showMaxDownloadTaskDialog(this)
            }
        }
    }

    /**
     * The shareText extra is added only when the text is neither null nor empty. Without it,
     * setupFragments falls back to the saved story_type.
     */
    companion object {
        fun start(context: Context, shareText: String?) {
            context.startActivity(
                Intent(context, MainActivity::class.java).apply {
                    if (!TextUtils.isEmpty(
                            shareText
                        )
                    ) {
                        putExtra(
                            "shareText",
                            shareText
                        )
                    }
                })
        }
    }

    /**
     * The order here matters. The layout is set before any view getter runs, setupFragments fills
     * the list before MainPagerAdapter receives it, and the tabs are added before the initial
     * selection near the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Passing 0 for both animations opens the screen with no transition.
        overridePendingTransition(0, 0)

        setContentView(R.layout.activity_main)

        // Registration happens early here and is undone first in onDestroy. The three onEvent
        // overloads and onEventSticky all receive on the main thread.
        EventBus.getDefault().register(this)

        viewModel.initLoadMopub(this)

        setSupportActionBar(toolBarMainActivity)

        toolBarMainActivity?.apply {
            setNavigationIcon(R.drawable.ic_titlebar_menu)
            setTitle(R.string.app_name)
            setTitleTextAppearance(this@MainActivity, R.style.MainBarPlayTitleTextAppearance)

            setNavigationOnClickListener(NavigationClickListener(this@MainActivity))
        }

        initListener()

        setPagingEnabled(true)

        setupFragments()

        pagerAdapter = MainPagerAdapter(supportFragmentManager, fragments)

        viewPagerMainActivity.adapter = pagerAdapter
        // With three pages, a limit of 2 keeps every page alive from any position. The container
        // page at index 2 therefore keeps its view while the user is on page 0.
        viewPagerMainActivity.offscreenPageLimit = 2

        val playTab = tabLayoutMainActivity.newTab().apply {
            setCustomView(R.layout.layout_tab_play)
        }
        val urlTab = tabLayoutMainActivity.newTab().apply {
            setCustomView(R.layout.layout_tab_url)
        }
        val storyTab = tabLayoutMainActivity.newTab().apply {
            setCustomView(R.layout.layout_tab_story)
        }

        // Clicks on each custom tab view go to a listener object built with this activity.
        playTab.view.setOnClickListener(PlayTabClickListener(this))
        urlTab.view.setOnClickListener(UrlTabClickListener(this))
        storyTab.view.setOnClickListener(StoryTabClickListener(this))

        tabLayoutMainActivity.addTab(playTab)
        tabLayoutMainActivity.addTab(urlTab)
        tabLayoutMainActivity.addTab(storyTab)

        // The pager and tabs are not joined with setupWithViewPager here, so this listener carries
        // swipes to the tabs. Each selected page recolors the labels, logs its event and selects
        // the matching tab.
        viewPagerMainActivity.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updateTabColors(position)
                tabLayoutMainActivity.getTabAt(position)?.select()
            }
        })

        llNavigationDownloadFromFacebook.setOnClickListener(this)
        llNavigationDownloadFromInstagram.setOnClickListener(this)
        tvNavigationInstruction.setOnClickListener(this)
        llNavigationMoreApps.setOnClickListener(this)
        tvNavigationMaxDownloadSetting.setOnClickListener(this)
        tvNavigationPrivacy.setOnClickListener(this)
        tvNavigationAgreement.setOnClickListener(this)
        tvNavigationShareApp.setOnClickListener(this)
        tvRateUs.setOnClickListener(this)
        //         免责声明
        tvDisclaimer.setOnClickListener(this)
        tvGoogleVip.setOnClickListener(this)

        // 设置路径显示
        tvNavigationDownloadLocationPath.text = DownloadPathUtil.getDisplayPath()

        // The initial state uses currentTabPosition (1, the URL page). selectPage animates, unlike
        // the jump without animation on AdEvent 1002.
        updateTabColors(currentTabPosition)
        tabLayoutMainActivity.getTabAt(currentTabPosition)?.select()
        selectPage(currentTabPosition)

        // On first launch, the disclaimer dialog opens here. onDestroy later writes launch_first
        // as false in the Pref file.
        if (VipSharePreference.isFirstLaunch(this@MainActivity)) {
            val dialog = CustomDialog(
                this@MainActivity,
                R.layout.dialog_disclaimer
            )
            dialog.findViewById<AppCompatButton>(R.id.btnDisclaimerConfirm)
                .setOnClickListener(DisclaimerConfirmClickListener(this@MainActivity, dialog))

            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        StartupTasks.run(this@MainActivity)
        val appVer =
            SharedPrefUtil.getString(this, "app_ver")
        // This runs when the stored app_ver differs from the literal here, including when nothing
        // is stored yet. It resets the rate-us counter to 0 and saves the literal, so the reset
        // happens once per change of that literal.
        if (appVer != "2.0.3") {
            SharedPrefUtil.putInt(
                this,
                "shared_pref_rate_us_new_times",
                0
            )
            SharedPrefUtil.putString(
                this,
                "app_ver",
                "2.0.3"
            )
        }

        // Each time the view model publishes a non-empty list, a new continue dialog is built over
        // that list and shown. An empty list shows nothing.
        viewModel.downloadingData
            .observe(this, Observer { list ->
                if (list.size > 0) {
                    val insDownloadTask = ResumeDownloadListener(this@MainActivity)
                    var urlList = ArrayList<String>()
                    var titleList = ArrayList<String>()

                    list.forEach {
                        urlList.add(it.downloadUrl)
                        titleList.add(it.file)
                    }
                    val dialog = CustomDialog(
                        this,
                        R.layout.dialog_download_continue
                    )
                    dialog.setCanceledOnTouchOutside(false)
                    // Neither back nor an outside touch closes this dialog. btnDownloadContinue's
                    // handler receives the list and a ResumeDownloadListener.
                    dialog.setCancelable(false)
                    dialog.findViewById<Button>(R.id.btnDownloadContinue)
                        .setOnClickListener(ContinueDownloadClickListener(this, dialog, list, insDownloadTask))
                    dialog.show()
                }
            }
        )

    }

    /**
     * Colors the selected page's label color_E9196C and the other two color_B0B0B0, then logs one
     * event for that page; positions outside 0..2 change no colors. invalidateOptionsMenu comes
     * first because onPrepareOptionsMenu chooses item visibility from the selected tab.
     */
    private fun updateTabColors(position: Int) {
        invalidateOptionsMenu()
        val tvTabStory = findViewById<TextView>(R.id.tvTabStory)
        val tvTabUrl = findViewById<TextView>(R.id.tvTabUrl)
        val tvTabPlay = findViewById<TextView>(R.id.tvTabPlay)
        when (position) {
            0 -> {
                tvTabStory.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabUrl.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabPlay.setTextColor(ContextCompat.getColor(this, R.color.color_E9196C))
            }
            1 -> {
                tvTabStory.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabUrl.setTextColor(ContextCompat.getColor(this, R.color.color_E9196C))
                tvTabPlay.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
            }
            2 -> {
                tvTabStory.setTextColor(ContextCompat.getColor(this, R.color.color_E9196C))
                tvTabUrl.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
                tvTabPlay.setTextColor(ContextCompat.getColor(this, R.color.color_B0B0B0))
            }
        }

        when (position) {
            0 -> {
                Analytics.getInstance(this).logEvent(
                    "HOME_CLICK_PLAY",
                    "点击play页tab"
                )
            }
            1 -> {
                Analytics.getInstance(this).logEvent(
                    "HOME_CLICK_URL",
                    "主页点击URL"
                )
            }
            2 -> {
                // Page 2 logs its event by source: 1 and 2 each have an event, and any other value
                // logs nothing.
                when (currentStoryType) {
                    1 -> {
                        Analytics.getInstance(this).logEvent(
                            "HOME_CLICK_INSTAGRAM",
                            "主页点击INS"
                        )
                    }

                    2 -> {
                        Analytics.getInstance(this).logEvent(
                            "HOME_CLICK_FACEBOOK",
                            "主页点击FB"
                        )
                    }

                }
            }

        }
    }

    /**
     * This is an animated jump. When the page actually changes, onPageSelected then syncs the tab
     * and the colors.
     */
    fun selectPage(pageIndex: Int) {
        viewPagerMainActivity.setCurrentItem(pageIndex, true)
    }

    /**
     * Delegates to CustomViewPager.setCanScroll. onCreate and both drawer source entries pass
     * true.
     */
    fun setPagingEnabled(enabled: Boolean) {
        viewPagerMainActivity.setCanScroll(enabled)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Type 1002 is handled first and returns early. While currentTabPosition is within 0..2, that
     * type never reaches the when below, and the when has no branch for it anyway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdEvent) {
        if (event.type == 1002) {
            val position = currentTabPosition
            if (position in 0..2) {
                updateTabColors(position)
                viewPagerMainActivity.setCurrentItem(currentTabPosition, false)
                return
            }
        }

        when (event.type) {
            // Resumes what waited behind an interstitial, using state parked on
            // InterstitialAdManager. A pending video wins when a pending activity also exists.
            // Otherwise the photo viewer opens only if photos, activity and position are all set;
            // with none set, nothing happens.
            1001 -> {
                if (InterstitialAdManager.pendingVideo != null) {
                    val activity = InterstitialAdManager.pendingActivity
                    if (activity != null) {
                        VideoPlayerActivity.start(activity, InterstitialAdManager.pendingVideo)
                        return
                    }
                }
                if (InterstitialAdManager.pendingPhotos != null
                    && InterstitialAdManager.pendingActivity != null
                    && InterstitialAdManager.pendingPosition != null
                ) {
                    VideoPhotoActivity.start(
                        InterstitialAdManager.pendingActivity,
                        InterstitialAdManager.pendingPhotos,
                        InterstitialAdManager.pendingPosition
                    )
                }
            }

            1003 -> {
                Analytics.getInstance(this).logEvent(
                    "广告解锁下载次数成功",
                    "广告解锁下载次数成功"
                )
                val msg = resources.getString(R.string.str_reward_tips)
                    .format(DownloadQuota.rewardTimes)
                // The toast is skipped once the activity is finishing or destroyed, but the reward
                // below is still stored.
                if (!isFinishing && !isDestroyed) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
                }
                // Adds the grant to the stored total, counting a missing key as 0. With
                // reward_times at 3 and rewardTimes at 2, the value handed to SharedPrefUtil is 5.
                SharedPrefUtil.putInt(
                    this,
                    "reward_times",
                    getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                        .getInt("reward_times", 0) + DownloadQuota.rewardTimes
                )
            }

            // Same grant and storage as type 1003 with a different message. It also raises the
            // active reward counter by one through showRewardCountUpdate.
            1005 -> {
                Analytics.getInstance(this).logEvent(
                    "广告解锁下载次数成功",
                    "广告解锁下载次数成功"
                )
                val msg = resources.getString(R.string.str_add_quota_success)
                    .format(DownloadQuota.rewardTimes)
                if (!isFinishing && !isDestroyed) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
                }
                SharedPrefUtil.putInt(
                    this,
                    "reward_times",
                    getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                        .getInt("reward_times", 0) + DownloadQuota.rewardTimes
                )

                // If reading throws, rewardCount stays 0, so showRewardCountUpdate then writes 1.
                var rewardCount = 0
                try {
                    this@MainActivity.getSharedPreferences(
                        "video_download_info",
                        Context.MODE_PRIVATE
                    )!!.also {
                        rewardCount = it.getInt(
                            "active_reward_ad_already_show_count",
                            0
                        )
                    }
                } catch (e: Exception) {
                    e.toString().logI()
                }
                showRewardCountUpdate(rewardCount)
            }

            // Only rebuilds the menu, so onPrepareOptionsMenu reads the tab, badge and
            // DownloadQuota.showActiveReward again.
            1006 -> {
                invalidateOptionsMenu()
            }

            // Opens DownloadInfoActivity from the activity the application reports as current,
            // which need not be this one.
            1004 -> {
                DownloadInfoActivity.start(VideoDownApplication.getInstance()?.getCurrentActivity())
            }
        }
    }

    /**
     * Sticky subscription: a MyEvent with tag 10014 sent with postSticky before registration in
     * onCreate is still delivered after registering, and it reloads the ads list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventSticky(event: MyEvent) {
        when (event.tag) {
            10014 -> {
                viewModel.loadEnjoyAdsList(this@MainActivity, viewModel)
            }

        }
    }


    /**
     * Tags other than 10031, 10021 and 10023 are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.tag) {
            10031 -> {
                if (VipSharePreference.isFirstLaunch(this@MainActivity)) {
                    // The purchase check runs when the 3000 ms delay ends, not when the event
                    // arrives. If a purchase is recorded by then, no dialog opens.
                    Handler().postDelayed({
                        if (!VipSharePreference.isPurchased(this@MainActivity)) {
                            currentDialog =
                                DialogUtils.showVipDialog(this@MainActivity, 2)
                        }
                    }, 3000)
                }
            }

            10021 -> {


                // Re-reads the cookie the same way the Instagram drawer entry does: a missing key
                // or an exception becomes an empty string.
                userCookie = try {
                    getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                        ?.getString("current_user_cookie", "") ?: ""
                } catch (e: Exception) {
                    e.toString().logI()
                    ""
                }

                if (fragments.size >= 3) {
                    val insFragment = fragments[2] as MainContainerFragment
                    if (userCookie.isNullOrBlank()) {
                        insFragment.changeUserStatus(0)
                    } else {
                        insFragment.changeUserStatus(1)
                        // With a cookie present, status 1 is set and MyEvent 10029 is posted to
                        // the default bus.
                        EventBus.getDefault().post(MyEvent(10029, null))
                    }
                }

                // The target page comes from the bundle's currentFragmentPosition, defaulting to 1
                // when the bundle or key is absent. selectPage runs even when the list holds fewer
                // than three fragments.
                var currentFragmentPosition = 1
                event.bundle?.let {
                    currentFragmentPosition = it.getInt("currentFragmentPosition", 1)
                }

                selectPage(currentFragmentPosition)
            }

            // Unlike 10021, this branch does not read the cookie. The status is always 0 with
            // loginWithCookie (default false), then the bundle's page (default 1) is selected.
            10023 -> {
                var loginWithCookie = false
                var currentFragmentPosition = 1
                event.bundle?.let {
                    loginWithCookie = it.getBoolean("loginWithCookie", false)
                    currentFragmentPosition = it.getInt("currentFragmentPosition", 1)
                }

                if (fragments.size >= 3) {
                    val insFragment = fragments[2] as MainContainerFragment
                    insFragment.changeUserStatus(0, loginWithCookie)
                }

                selectPage(currentFragmentPosition)
            }
        }
    }

    /**
     * The int under video_Photo_Data_From is matched against DownloadSource ordinals, and each
     * known kind logs its own event. An absent key gives 0 and so matches whichever entry has
     * ordinal 0. An unmatched value passes null to DownloadTaskListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoPhotoDownloadEvent) {

        if (event.bundle != null) {
            val videoPhotoDatas = event.bundle?.getParcelableArrayList<VideoFileData>("event_video_photo_download")

            val dataType = event.bundle?.getInt("video_Photo_Data_From", 0).let {
                when (it) {
                    VideoPhotoDataFrom.FEED.ordinal -> {
                        Analytics.getInstance(this).logEvent(
                            "FEED_CLICK_DOWNLOAD",
                            "下载FEED"
                        )
                        VideoPhotoDataFrom.FEED
                    }

                    VideoPhotoDataFrom.STORY.ordinal -> {
                        Analytics.getInstance(this).logEvent(
                            "STORY_CLICK_DOWNLOAD",
                            "下载单个STORY"
                        )
                        VideoPhotoDataFrom.STORY
                    }

                    VideoPhotoDataFrom.IGTV.ordinal -> {
                        Analytics.getInstance(this).logEvent(
                            "IGTV_CLICK_DOWNLOAD",
                            "下载单个IGTV"
                        )
                        VideoPhotoDataFrom.IGTV
                    }

                    VideoPhotoDataFrom.IMAGE.ordinal -> {
                        Analytics.getInstance(this).logEvent(
                            "TOP_IMAGE_CLICK_DOWNLOAD",
                            "用户图点击下载"
                        )
                        VideoPhotoDataFrom.IMAGE
                    }

                    VideoPhotoDataFrom.LABEL.ordinal -> {
                        Analytics.getInstance(this).logEvent(
                            "TOP_LABEL_CLICK_DOWNLOAD",
                            "用户标签点击下载"
                        )
                        VideoPhotoDataFrom.LABEL
                    }
                    VideoPhotoDataFrom.SAVE.ordinal -> {
                        Analytics.getInstance(this).logEvent(
                            "收藏夹详情页点击下载",
                            "收藏夹详情页点击下载"
                        )
                        VideoPhotoDataFrom.SAVE
                    }

                    else -> null
                }
            }

            // Collects every path that is not null or blank. For three items where one path is
            // blank, two URLs are queued; a null list or no usable path starts nothing.
            videoPhotoDatas?.let { dataList ->
                val unDownloadedVideoPhotoUrls = mutableListOf<String>()
                dataList.forEach { item ->
                    if (!item.path.isNullOrBlank()) {
                        unDownloadedVideoPhotoUrls.add(item.path)
                    }
                }

                if (unDownloadedVideoPhotoUrls.size > 0) {
                    // All URLs from one event share the directory from
                    // DownloadPathUtil.getDownloadDir and one DownloadTaskListener.
                    startDownloadTasks(unDownloadedVideoPhotoUrls, DownloadPathUtil.getDownloadDir(), DownloadTaskListener(dataType)
                    )
                }
            }

        }
    }

    /**
     * setIntent must come before setupFragments because setupFragments reads shareText from
     * intent; otherwise the earlier launch intent's text would be used again. The refilled list is
     * then handed to the adapter.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        setIntent(intent)

        setupFragments()

        pagerAdapter?.updateFragments(fragments)
    }


    /**
     * Every item, handled or not, returns super's result at the end.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                Analytics.getInstance(this).logEvent(
                    "HOME_CLICK_SETTINGS",
                    "主页点击设置"
                )
            }

            // Same split as the drawer VIP entry, but it passes 1 to showVipDialog.
            R.id.action_main_vip -> {
                VipSharePreference.isVip(this@MainActivity)
                    .let { vip ->
                        if (vip) {
                            if (!this@MainActivity.isFinishing) {
                                val dialog =
                                    CustomDialog(
                                        this@MainActivity,
                                        R.layout.dialog_google_vip_success
                                    )
                                dialog.findViewById<TextView>(R.id.tvGoogleVipSuccessQuit)
                                    .setOnClickListener(DialogUtils.VipSuccessQuitClickListener(this@MainActivity, dialog))
                                dialog.show()
                            }
                        } else {
                            currentDialog =
                                DialogUtils.showVipDialog(this, 1)
                        }
                    }
            }


            // Below 5 in active_reward_ad_already_show_count, this shows the countdown reward
            // dialog; at 5 or more, it shows the dialog pointing to VIP. The counter rises only on
            // AdEvent 1005, so after five such grants (0 to 5) the next tap takes the VIP branch.
            R.id.action_main_active_reward -> {
                Analytics.getInstance(this).logEvent(
                    "HOME_CLICK_ACTIVE_REWARD_AD",
                    "点击主动倒计时激励广告图标"
                )

                var rewardCount = 0
                try {
                    this@MainActivity.getSharedPreferences(
                        "video_download_info",
                        Context.MODE_PRIVATE
                    )!!.also {
                        rewardCount = it.getInt(
                            "active_reward_ad_already_show_count",
                            0
                        )
                    }
                } catch (e: Exception) {
                    e.toString().logI()
                }

                if (rewardCount < 5) {
                    val dialog =
                        CustomDialog(this, R.layout.
                        dialog_active_reward_ad)
                    dialog.setCanceledOnTouchOutside(false)

                    var text1 = resources.getString(R.string.str_get_download_opportunity_content_1)
                        .format(
                            DownloadQuota.rewardTimes.toString()
                        )
                    // Finds the first place the reward count appears in the formatted text,
                    // ignoring case.
                    val text1Index =
                        text1.indexOf(
                            DownloadQuota.rewardTimes.toString(),
                            0,
                            true
                        )

                    val ssBuilder1 =
                        SpannableString(text1).apply {
                            // Colors the two characters that begin four positions before that
                            // match. With the count found at index 10, the span covers 6 to 8, and
                            // because the end is exclusive, characters 6 and 7 turn color_ff6334.
                            this.setSpan(ForegroundColorSpan(
                                    ContextCompat.getColor(this@MainActivity,
                                        R.color.color_ff6334)
                                ), text1Index - 4, text1Index - 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    dialog.findViewById<RobotoBoldTextView>(R.id.tvActiveRewardAdContent1).text =
                        ssBuilder1

                    // Shows the saved reward_times total, defaulting to 0.
                    val count = this@MainActivity.getSharedPreferences(
                        "video_download_info",
                        Context.MODE_PRIVATE
                    ).getInt(
                        "reward_times",
                        0
                    )

                    val text2 = resources.getString(R.string.str_get_download_opportunity_content_2)
                        .format(
                            count.toString()
                        )
                    dialog.findViewById<RobotoRegularTextView>(R.id.tvActiveRewardAdContent2).text =
                        text2

                    // The note shows per-grant times multiplied by activeRewardAdTimes: with 2 and
                    // 5 it shows 10.
                    val text3 = resources.getString(R.string.str_get_download_opportunity_note)
                        .format((DownloadQuota.rewardTimes * DownloadQuota.activeRewardAdTimes).toString())
                    dialog.findViewById<RobotoRegularTextView>(R.id.tvActiveRewardAdTips).text =
                        text3

                    val timerTextView =
                        dialog.findViewById<RobotoBoldTextView>(R.id.tvActiveRewardAdOk)
                    // The button starts with a " (3s)" suffix; RewardCountDownTimer gets the
                    // dialog, 4000 ms and a 1000 ms step.
                    timerTextView.text = TextUtils.concat(
                        resources.getString(R.string.str_get_download_opportunity_comfirm),
                        " (3s)"
                    )

                    val timerCount = RewardCountDownTimer(
                        this,
                        dialog,
                        4000L,
                        1000L
                    )
                    // The timer is started before show() and handed to both button listeners along
                    // with the dialog.
                    timerCount.start()
                    dialog.findViewById<RelativeLayout>(R.id.llActiveRewardAdOk)
                        .setOnClickListener(RewardAdOkClickListener(this, dialog, timerCount))

                    dialog.findViewById<RobotoBoldTextView>(R.id.btnActiveRewardAdNo)
                        .setOnClickListener(RewardAdNoClickListener(this, dialog, timerCount))

                    Analytics.getInstance(this)
                        .logEvent("ACTIVE_REWARD_AD_DIALOG_SHOW", "主动倒计时激励广告弹窗出现")
                    dialog.show()
                } else {
                    val dialog =
                        CustomDialog(this, R.layout.
                        dialog_active_reward_ad_guide_vip)
                    dialog.setCanceledOnTouchOutside(false)

                    // The text is formatted with the shown count and activeRewardAdTimes, in that
                    // order. Each '#' covered below by an ImageSpan shows as an icon instead of
                    // that character.
                    val text1 = resources
                        .getString(R.string.str_download_ran_out_opportunity_content_1)
                        .format(rewardCount.toString(),
                            DownloadQuota.activeRewardAdTimes.toString())

                    var builder = SpannableString(text1)

                    // Only the first and last '#' get the cry icon. With exactly one '#', both
                    // spans land on that same character.
                    var index1 = text1.indexOf("#")
                    var index2 = text1.lastIndexOf("#")
                    with(
                        builder
                    ) {
                        this.setSpan(
                            ImageSpan(
                                this@MainActivity,
                                R.drawable.ic_speed_cry,
                                DynamicDrawableSpan.ALIGN_BOTTOM
                            ), index1, index1 + 1,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        this.setSpan(
                            ImageSpan(
                                this@MainActivity,
                                R.drawable.ic_speed_cry,
                                DynamicDrawableSpan.ALIGN_BOTTOM
                            ),
                            index2,
                            index2 + 1,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    dialog.findViewById<RobotoBoldTextView>(R.id.tvActiveRewardAdGuideVipContent1).text =
                        builder


                    val text2Part1 = resources
                        .getString(R.string.str_download_ran_out_opportunity_content_2_part1)
                    var builder2Part1 = SpannableString(text2Part1)
                    builder2Part1.setSpan(
                        ImageSpan(
                            this@MainActivity,
                            R.drawable.ic_speed_smile,
                            DynamicDrawableSpan.ALIGN_BOTTOM
                        ),
                        text2Part1.indexOf("#"),
                        text2Part1.indexOf("#") + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    dialog.findViewById<RobotoBoldTextView>(R.id.tvActiveRewardAdGuideVipContent2Part1).text =
                        builder2Part1

                    val text2Part2 = resources
                        .getString(R.string.str_download_ran_out_opportunity_content_2_part2)
                    var builder2Part2 = SpannableString(text2Part2)

                    // Finds three '#' in order, each search starting one past the previous match.
                    // For "a#b#c#" the finger icons cover indexes 1, 3 and 5.
                    val index = 1
                    var index3 = text2Part2.indexOf("#")
                    var index4 = text2Part2.indexOf("#", index3 + index)
                    var index5 = text2Part2.indexOf("#", index4 + index)
                    with(
                        builder2Part2
                    ) {
                        this.setSpan(
                            ImageSpan(
                                this@MainActivity,
                                R.drawable.ic_speed_finger,
                                DynamicDrawableSpan.ALIGN_BOTTOM
                            ), index3, index3 + index,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        this.setSpan(
                            ImageSpan(
                                this@MainActivity,
                                R.drawable.ic_speed_finger,
                                DynamicDrawableSpan.ALIGN_BOTTOM
                            ), index4, index4 + index,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        this.setSpan(
                            ImageSpan(
                                this@MainActivity,
                                R.drawable.ic_speed_finger,
                                DynamicDrawableSpan.ALIGN_BOTTOM
                            ), index5, index5 + index,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }
                    dialog.findViewById<RobotoBoldTextView>(R.id.tvActiveRewardAdGuideVipContent2Part2).text =
                        builder2Part2



                    dialog.findViewById<RelativeLayout>(R.id.llActiveRewardAdVipOk)
                        .setOnClickListener(RewardVipOkClickListener(this, dialog))

                    dialog.findViewById<RobotoBoldTextView>(R.id.btnActiveRewardAdVipNo)
                        .setOnClickListener(RewardVipNoClickListener(this, dialog))

                    Analytics.getInstance(this)
                        .logEvent("ACTIVE_REWARD_AD_DIALOG_VIP_SHOW", "主动倒计时激励广告次数用完弹窗出现")
                    dialog.show()
                }

            }

            // Opens the download list with argument 1, clears the badge flag and rebuilds the menu
            // so the plain icon returns.
            R.id.action_main_download_record -> {
                Analytics.getInstance(this).logEvent(
                    "HOME_CLICK_DOWNLOADED",
                    "play页点击download"
                )
                DownloadInfoActivity.start(this, 1)
                showDownloadNewBadge = false
                invalidateOptionsMenu()
            }

            // Sends type 1 or 2 from currentStoryType; any other value starts nothing.
            R.id.action_main_how -> {
                Intent(this, InstructionsDetailActivity::class.java).also {intent  ->
                    when (currentStoryType) {
                        1 -> {
                            intent.putExtra("type", 1)
                            startActivity(intent)
                        }
                        2 -> {
                            intent.putExtra("type", 2)
                            startActivity(intent)
                        }
                    }

                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The how-to item shows only on tab 1. Download record and VIP show on every tab.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        if (tabLayoutMainActivity.selectedTabPosition == 0) {
            menu?.findItem(
                R.id.action_main_download_record
            )?.setVisible(true)
            menu?.findItem(
                R.id.action_main_vip
            )?.
                setVisible(true)
            menu?.findItem(
                R.id.action_main_how
            )?.setVisible(false)
        } else if (tabLayoutMainActivity.selectedTabPosition == 1) {
            menu?.findItem(R.id.action_main_download_record)?.setVisible(true)
            menu?.findItem(R.id.action_main_vip)?.setVisible(true)
            menu?.findItem(R.id.action_main_how)?.setVisible(true)
        } else {
            menu?.findItem(R.id.action_main_download_record)?.setVisible(true)
            menu?.findItem(R.id.action_main_vip)?.setVisible(true)
            menu?.findItem(R.id.action_main_how)?.setVisible(false)
        }

        // The icon is set on each menu preparation, so a badge change appears once
        // invalidateOptionsMenu runs.
        menu?.findItem(
            R.id.action_main_download_record
        )?.let {
            if (showDownloadNewBadge) {
                it.setIcon(R.drawable.ic_player_downloader_new)
            } else {
                it.setIcon(R.drawable.ic_player_downloader)
            }

        }

        menu?.findItem(
            R.id.action_main_active_reward
        )?.apply {
            this.setVisible(DownloadQuota.showActiveReward)
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Unregistering comes first, so no EventBus handler runs during the rest of teardown.
     */
    override fun onDestroy() {

        EventBus.getDefault().unregister(this)

        // launch_first is written as false in the Pref file only when isFirstLaunch is true, and
        // only when the activity is destroyed.
        if (VipSharePreference.isFirstLaunch(this@MainActivity)) {
            this.getSharedPreferences("Pref", Context.MODE_PRIVATE).edit()
                .putBoolean("launch_first", false).apply()
        }

        // The saved VIP dialog is dismissed when it is showing. A failed dismiss is logged, not
        // thrown.
        currentDialog?.also {
            if (it.isShowing) {
                try {
                    it.dismiss()
                } catch (e: Exception) {
                    e.toString().logI("g.j.c.i.b.c.b")
                }
            }
        }

        super.onDestroy()
    }

    /**
     * Each resume re-reads max_download_task, using 1 when it is absent or on any exception. The
     * value is applied to DownloadTaskManager before startQueue, so the limit is in place when the
     * queue starts.
     */
    override fun onResume() {
        super.onResume()

        var maxDownloadTask = 1

        try {
            maxDownloadTask = this@MainActivity.getSharedPreferences(
                "video_download_info",
                Context.MODE_PRIVATE
            )!!.getInt(
                "max_download_task", 1)
        } catch (e: Exception) {
            e.toString().logI()
        }

        DownloadTaskManager.instance.setMaxTaskCount(maxDownloadTask)
        DownloadTaskManager.instance.startQueue()


    }


    /**
     * Asks for storage permission first. It continues only when DownloadQuota.isExceeded is false
     * for the application's current activity: the URLs are then queued under parentPath with the
     * given listener and DownloadObserveService is started. Over quota, nothing is queued here.
     */
    fun startDownloadTasks(urls: List<String>, parentPath: String, listener: DownloadListener) {

        requestStoragePermission()

        if (!DownloadQuota.isExceeded(VideoDownApplication.getInstance().getCurrentActivity())) {
            DownloadTaskManager.instance.addTasks(
                urls, parentPath, listener
            )

            // ContextCompat.startForegroundService uses startForegroundService on API 26 and later
            // and startService before that. From API 26 on, the service must then call
            // startForeground promptly.
            ContextCompat.startForegroundService(this, Intent(this, DownloadObserveService::class.java))

            // When showAd returns true, the download list is not opened here.
            if (!InterstitialAdManager.showAd(this)) {
                DownloadInfoActivity.start(this)
            }
        }

    }


    /**
     * apply() makes the disk write asynchronous, but the storyType getter sees the new value at
     * once. Any failure is only logged.
     */
    private fun saveStoryType(type: Int) {
        try {
            this.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)!!.edit()!!.apply {
                putInt(
                    "story_type", type)
                apply()
            }

        } catch (e: Exception) {
            e.toString().logI()
        }
    }

    /**
     * Type 2 marks the Facebook entry as selected; every other value, 1 included, marks the
     * Instagram entry.
     */
    private fun updateSourceIcons(type: Int) {
        when (type) {
            2 -> {
                ivNavigationDownloadFromInsSelected.visibility = View.GONE
                ivNavigationDownloadFromFacebookSelected.visibility = View.VISIBLE
            }
            else -> {
                ivNavigationDownloadFromInsSelected.visibility = View.VISIBLE
                ivNavigationDownloadFromFacebookSelected.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the passed count plus one, so 2 becomes 3. The only caller passes the value it has
     * just read, which makes this an increment of active_reward_ad_already_show_count; an
     * exception is only logged.
     */
    private fun showRewardCountUpdate(rewardCount: Int) {
        var rewardCountTemp = rewardCount
        ++rewardCountTemp

        try {
            this.getSharedPreferences(
                "video_download_info",
                Context.MODE_PRIVATE
            )!!.edit()!!.apply {
                putInt(
                    "active_reward_ad_already_show_count",
                    rewardCountTemp
                )
                apply()
            }
        } catch (e: Exception) {
            e.toString().logI()
        }
    }

    // 调试模式下输出日志并附带当前线程名
    private fun String?.logI(logTag: String = tag) {
        // A null receiver is skipped. The default logTag is the simple class name held in tag.
        if (DebugUtil.isDebug && this != null) {
            Log.i(logTag, "$this | ${Thread.currentThread().name}")
        }
    }
}
