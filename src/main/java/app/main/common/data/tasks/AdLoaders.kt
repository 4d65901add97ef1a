package app.main.common.data.tasks

import android.content.Context
import android.os.Handler
import app.modules.download.data.apps.MoreAppsManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.lornelio.ads.AdError
import com.lornelio.ads.EAdBuilder
import com.lornelio.ads.IAdListener
import com.lornelio.ads.NativeAd
import com.obsavel.videodownload.R
import com.obsavel.videodownload.ads.enjoy.bean.SplashImageInfo
import com.obsavel.videodownload.mvvm.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The in-house ads: the More Apps list, and the first ad with a screen picture as the next splash
 * image ad, whose picture is fetched ahead.
 */
fun EnjoyAdsListLoader(context: Context, viewModel: MainViewModel): suspend CoroutineScope.() -> Unit = {
    EAdBuilder(context, context.getString(R.string.enjoy_ads_placement_id))
        .setAdsNum(10)
        .setAdListener(object : IAdListener {
            override fun onAdLoadSuccess(ads: List<NativeAd>) {
                MoreAppsManager.setAppList(ads)
                ads.firstOrNull { !it.screenUrl.isNullOrEmpty() }?.let { ad ->
                    viewModel.downloadImage(context, ad.screenUrl)
                    context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit()
                        .putString("splash_screen_image_ad", Gson().toJson(SplashImageInfo(ad.screenUrl, ad)))
                        .apply()
                }
            }

            override fun onAdError(error: AdError) {}
            override fun onAdShowed() {}
            override fun onAdClicked() {}
        })
        .loadAds(context.getString(R.string.enjoy_ads_app_id))
}

/** Fetches an image into Glide's cache, so that it shows without the network later. */
fun ImageDownloader(context: Context, url: String): suspend CoroutineScope.() -> Unit = {
    Glide.with(context).downloadOnly().load(url).submit().get()
}

/** Tells the handler the stored share of ads between the networks ("ads_flow_ratio"). */
fun AdsFlowRatioLoader(context: Context, handler: Handler): suspend CoroutineScope.() -> Unit = {
    handler.sendEmptyMessage(
        context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("ads_flow_ratio", 0)
    )
}
