package app.media.downloader.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.billing.vip.prefs.VipSharePreference
import com.obsavel.videodownload.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 下载次数: a user who is not VIP may start FREE_TIMES downloads a day, plus what rewarded ads
 * added that day ("reward_times").
 */
object DownloadQuota {
    const val FREE_TIMES = 5

    /** Downloads one rewarded ad adds. */
    val rewardTimes = 3

    /** Rewarded ads a user may watch a day. */
    val activeRewardAdTimes = 5

    /** The "watch an ad for more downloads" menu shows. */
    val showActiveReward = true

    /** Counts one download; false while the user may still download. */
    @JvmStatic
    fun isExceeded(activity: Activity?): Boolean {
        if (activity == null || VipSharePreference.isVip(activity)) {
            return false
        }
        val preferences = activity.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        if (today != preferences.getString("quota_date", null)) {
            preferences.edit().putString("quota_date", today).putInt("quota_used", 0).putInt("reward_times", 0).apply()
        }
        val used = preferences.getInt("quota_used", 0)
        if (used >= FREE_TIMES + preferences.getInt("reward_times", 0)) {
            Toast.makeText(activity, R.string.str_download_quota_exceeded, Toast.LENGTH_LONG).show()
            return true
        }
        preferences.edit().putInt("quota_used", used + 1).apply()
        return false
    }
}
