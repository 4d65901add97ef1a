/*
 * Counts interstitial shows per calendar day in "video_download_info", storing the count together
 * with the date it belongs to.
 */
package app.main.common.ads.counter

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * How many interstitials were shown today.
 */
object AdShowCounter {
    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    @JvmStatic
    fun getShowCount(context: Context): Int {
        val preferences = context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
        // Any stored date other than today reads as 0, so addShowCount then writes 1 with today's
        // date. The day follows the device time zone.
        return if (preferences.getString("ad_show_date", null) == today()) preferences.getInt("ad_show_count", 0) else 0
    }

    @JvmStatic
    fun addShowCount(context: Context) {
        context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit()
            .putString("ad_show_date", today())
            .putInt("ad_show_count", getShowCount(context) + 1)
            .apply()
    }
}
