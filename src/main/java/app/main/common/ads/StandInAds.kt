package app.main.common.ads

import android.app.Activity
import com.mopub.nativeads.MoPubAdRenderer

/**
 * Stand-in for the ad networks behind the app's ad wrappers (MoPub and AdMob are not rebuilt
 * here): an ad loads at once and, when shown, is shown and closed at once, so the flows after it run.
 */
open class StandInAd {
    var isLoaded = false
        private set

    fun loadAd(activity: Activity) {
        isLoaded = true
    }

    fun loadAd(activity: Activity, renderers: ArrayList<MoPubAdRenderer<*>>) {
        isLoaded = true
    }

    /** Shows the loaded ad, which is then spent; false when none is loaded. */
    fun showAd(activity: Activity): Boolean {
        if (!isLoaded) {
            return false
        }
        isLoaded = false
        return true
    }
}

class MopubInterstitialAdForHome private constructor() : StandInAd() {
    companion object {
        private val ad = MopubInterstitialAdForHome()
        @JvmStatic fun getInstance() = ad
    }
}

class MopubDelayedLoadAd private constructor() : StandInAd() {
    companion object {
        private val ad = MopubDelayedLoadAd()
        @JvmStatic fun getInstance() = ad
    }
}

class MopubPreloadAd private constructor() : StandInAd() {
    companion object {
        private val ad = MopubPreloadAd()
        @JvmStatic fun getInstance() = ad
    }
}

class MopubStartupAd private constructor() : StandInAd() {
    companion object {
        private val ad = MopubStartupAd()
        @JvmStatic fun getInstance() = ad
    }
}

class MopubNativeAdForMyStudio private constructor() : StandInAd() {
    companion object {
        private val ad = MopubNativeAdForMyStudio()
        @JvmStatic fun getInstance() = ad
    }
}

class MopubNativeAdForHome private constructor() : StandInAd() {
    companion object {
        private val ad = MopubNativeAdForHome()
        @JvmStatic fun getInstance() = ad
    }
}

class MopubNativeAdForChooseCover private constructor() : StandInAd() {
    companion object {
        private val ad = MopubNativeAdForChooseCover()
        @JvmStatic fun getInstance() = ad
    }
}

class AdmobInterstitialAdForHome private constructor() : StandInAd() {
    companion object {
        private val ad = AdmobInterstitialAdForHome()
        @JvmStatic fun getInstance() = ad
    }
}

class AdmobDefInterstitialAdForHome private constructor() : StandInAd() {
    companion object {
        private val ad = AdmobDefInterstitialAdForHome()
        @JvmStatic fun getInstance() = ad
    }
}

/** The rewarded video ad that earns more downloads. */
class MopubRewardedAd private constructor() : StandInAd() {
    companion object {
        private val ad = MopubRewardedAd()
        @JvmStatic fun getInstance() = ad
    }
}
