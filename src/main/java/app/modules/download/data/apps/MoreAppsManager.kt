package app.modules.download.data.apps

import android.app.Activity
import com.lornelio.ads.NativeAd

/**
 * The in-house ads of the More Apps list, as the ad loader last received them.
 */
class MoreAppsManager {
    companion object {
        private val appList = ArrayList<NativeAd>()

        @Synchronized
        fun getAppList(): ArrayList<NativeAd> = ArrayList(appList)

        @Synchronized
        fun setAppList(ads: List<NativeAd>) {
            appList.clear()
            appList.addAll(ads)
        }

        /** The list is closed: its ads' images are freed. */
        fun onActivityFinish(activity: Activity) {
            getAppList().forEach { it.onDestroy() }
        }
    }
}
