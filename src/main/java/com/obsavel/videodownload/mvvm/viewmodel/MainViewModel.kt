/*
 * Starts ad loading and background data loads for the main screen, and decides whether to show a
 * home interstitial. initLoadMopub waits, then loads the full-screen placements, and gives each
 * native placement a list of two renderers, one for MoPub's own ads and one for Google Play
 * Services ads. The loader methods pass a loader object as the block of
 * withContext(Dispatchers.IO, …), so that object's work runs on the IO dispatcher. Only
 * loadDownloadingData keeps its result, and it publishes that result through downloadingData.
 * shouldShowInterstitial shows at most one interstitial per call and counts each one it shows.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mopub.nativeads.GooglePlayServicesAdRenderer
import com.mopub.nativeads.GooglePlayServicesViewBinder
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.ViewBinder
import com.obsavel.maincomponent.base.MostBaseActivity
import com.obsavel.videodownload.R
import app.billing.vip.prefs.VipSharePreference
import app.main.component.entity.DownloadItem
import app.main.common.ads.AdmobDefInterstitialAdForHome
import app.main.common.ads.AdmobInterstitialAdForHome
import app.main.common.ads.MopubInterstitialAdForHome
import app.main.common.ads.MopubPreloadAd
import app.main.common.ads.MopubStartupAd
import app.main.common.ads.MopubNativeAdForChooseCover
import app.main.common.ads.MopubNativeAdForHome
import app.main.common.ads.MopubNativeAdForMyStudio
import app.main.common.ads.MopubDelayedLoadAd
import app.main.common.ads.counter.AdShowCounter
import com.obsavel.maincomponent.utils.AppConfig
import app.main.common.coroutine.CoroutineLauncher.launch
import app.main.common.data.tasks.AdsFlowRatioLoader
import app.main.common.data.tasks.DownloadingDataLoader
import app.main.common.data.tasks.EnjoyAdsListLoader
import app.main.common.data.tasks.ImageDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.ArrayList

class MainViewModel : ViewModel() {
    /**
     * Filled only by loadDownloadingData. Observers receive the whole list each time it is
     * replaced.
     */
    val downloadingData = MutableLiveData<ArrayList<DownloadItem>>()

    /**
     * 初始化mopub广告
     */
    fun initLoadMopub(currentActivity: Activity) {
        launch({
            /**
             * 此处延迟1.5秒
             */
            delay(1500)
            // The four full-screen placements are requested before any native placement, all with
            // the same activity.
            MopubInterstitialAdForHome.getInstance().loadAd(currentActivity)
            MopubDelayedLoadAd.getInstance().loadAd(currentActivity)
            MopubPreloadAd.getInstance().loadAd(currentActivity)
            MopubStartupAd.getInstance().loadAd(currentActivity)
            //我的页面原生广告
            val gmoRenderer0 = ViewBinder.Builder(R.layout.item_mopub_install_mystudio)
                .iconImageId(R.id.iv_ad_cover)
                .titleId(R.id.tv_ad_name)
                .textId(R.id.tv_ad_paper)
                .callToActionId(R.id.btn_fb_install)
                .build()
                .run {
                    // This renderer draws MoPub's own native ads into the mystudio layout, using
                    // the view IDs bound above.
                    MoPubStaticNativeAdRenderer(this)
                }
            // This uses the same layout and IDs as the MoPub binder, so an ad from either network
            // fills the same views.
            val gadRenderer0 = GooglePlayServicesViewBinder.Builder(R.layout.item_mopub_install_mystudio)
                .iconImageId(R.id.iv_ad_cover)
                .titleId(R.id.tv_ad_name)
                .textId(R.id.tv_ad_paper)
                .callToActionId(R.id.btn_fb_install)
                .build()
                .run {
                    GooglePlayServicesAdRenderer(this)
                }
            // The list is handed to loadAd from inside apply, so the placement receives both
            // renderers and can draw a native ad from either network.
            ArrayList<MoPubAdRenderer<*>>().apply {
                add(gmoRenderer0)
                add(gadRenderer0)
                MopubNativeAdForMyStudio.getInstance().loadAd(currentActivity,this)
            }

            //主页原生广告
            val gmoRenderer1 = ViewBinder.Builder(R.layout.item_mopub_install_home)
                .mainImageId(R.id.ivAdImage)
                .iconImageId(R.id.iv_ad_cover)
                .titleId(R.id.tv_ad_name)
                .textId(R.id.tv_ad_paper)
                .callToActionId(R.id.btn_fb_install)
                .build()
                .run {
                    MoPubStaticNativeAdRenderer(this)
                }
            // Unlike the MoPub binder, this one uses a separate admob layout and binds ivAdImage
            // as the media layout rather than the main image.
            val gadRenderer1 = GooglePlayServicesViewBinder.Builder(R.layout.item_mopub_install_home_admob)
                .mediaLayoutId(R.id.ivAdImage)
                .iconImageId(R.id.iv_ad_cover)
                .titleId(R.id.tv_ad_name)
                .textId(R.id.tv_ad_paper)
                .callToActionId(R.id.btn_fb_install)
                .build()
                .run {
                    GooglePlayServicesAdRenderer(this)
                }
            ArrayList<MoPubAdRenderer<*>>().apply {
                add(gmoRenderer1)
                add(gadRenderer1)
                MopubNativeAdForHome.getInstance().loadAd(currentActivity, this)
            }

            //选择封面页面原生广告
            val gmoRenderer2 = ViewBinder.Builder(R.layout.item_mopub_choose_cover)
                .iconImageId(R.id.iv_ad_cover)
                .titleId(R.id.tv_ad_name)
                .textId(R.id.tv_ad_paper)
                .callToActionId(R.id.btn_fb_install)
                .build()
                .run {
                    MoPubStaticNativeAdRenderer(this)
                }
            // Unlike its MoPub counterpart, this one binds ivAdImage as a media layout, while the
            // MoPub binder for this layout binds no main image.
            val gadRenderer2 = GooglePlayServicesViewBinder.Builder(R.layout.item_mopub_choose_cover)
                .mediaLayoutId(R.id.ivAdImage)
                .iconImageId(R.id.iv_ad_cover)
                .titleId(R.id.tv_ad_name)
                .textId(R.id.tv_ad_paper)
                .callToActionId(R.id.btn_fb_install)
                .build()
                .run {
                    GooglePlayServicesAdRenderer(this)
                }
            ArrayList<MoPubAdRenderer<*>>().apply {
                add(gmoRenderer2)
                add(gadRenderer2)
                MopubNativeAdForChooseCover.getInstance().loadAd(currentActivity, this)
            }

        })
    }


    /**
     * 异步加载广告开关比例
     */
    fun getAdsFlowRatio(context: Context, handler: Handler) {
        launch({
            // The loader receives the handler. Whatever withContext returns here is discarded.
            withContext(Dispatchers.IO, AdsFlowRatioLoader(context, handler))
        })
    }

    /**
     * 异步加载广告列表
     */
    fun loadEnjoyAdsList(context: Context, viewModel: MainViewModel) {
        launch({
            // The viewModel argument is passed to the loader rather than this instance.
            withContext(Dispatchers.IO, EnjoyAdsListLoader(context, viewModel))
        })
    }

    /**
     * 异步下载图片
     */
    fun downloadImage(context: Context, downloadImageUrl: String) {
        launch({
            withContext(Dispatchers.IO, ImageDownloader(context, downloadImageUrl))
        })
    }

    /**
     * 获取正在下载的数据
     */
    fun loadDownloadingData() {
        launch({
            // The list is computed on IO and then assigned through value back in the launching
            // coroutine. LiveData accepts value only on the main thread.
            downloadingData.value = withContext(Dispatchers.IO, DownloadingDataLoader())
        })
    }

    /**
     * 是否展示广告
     */
    fun shouldShowInterstitial(activity: MostBaseActivity): Boolean {
        // The checks run in this order, and each one returns false before any ad state is read: a
        // finishing activity, the PRO build flag, then VIP status.
        if (activity.isFinishing) return false
        if(AppConfig.PRO){
            return false
        }
        if (VipSharePreference.isVip(activity)) {
            return false
        }
        // 展示次数已达3次则不再展示
        return if (AdShowCounter.getShowCount(activity) >= 3) {
            false
        } else {
            // Priority is AdmobInterstitialAdForHome, then AdmobDefInterstitialAdForHome, then
            // MopubInterstitialAdForHome, and only the first loaded one is shown. For example,
            // with the count at 2 and only the default AdMob ad loaded, it is shown, the count
            // becomes 3 and true is returned; every later call then returns false.
            var comparisonStateJudge = false
            if (AdmobInterstitialAdForHome.getInstance().isLoaded) {
                AdmobInterstitialAdForHome.getInstance().showAd(activity)
                // The counter grows only when an ad is actually shown, so calls that find no
                // loaded ad do not use up the limit.
                AdShowCounter.addShowCount(activity)
                comparisonStateJudge = true
            } else if (AdmobDefInterstitialAdForHome.getInstance().isLoaded) {
                AdmobDefInterstitialAdForHome.getInstance().showAd(activity)
                AdShowCounter.addShowCount(activity)
                comparisonStateJudge = true
            } else if (MopubInterstitialAdForHome.getInstance().isLoaded) {
                MopubInterstitialAdForHome.getInstance().showAd(activity)
                AdShowCounter.addShowCount(activity)
                comparisonStateJudge = true
            }
            // False means no ad was loaded, so nothing was shown and nothing was counted.
            comparisonStateJudge
        }
    }
}
