package app.media.downloader.utils

import android.content.Context
import android.os.Bundle
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.data.repository.isSignedIn
import org.greenrobot.eventbus.EventBus

/**
 * Checks the stored Instagram sign-in against the site: still signed in (MyEvent 10021) or expired
 * (the cookie is dropped, MyEvent 10023). Nothing is said when there is none or the site is away.
 */
class CheckUserModule private constructor() {
    fun checkUser() {
        val context = VideoDownApplication.getAppContext() ?: return
        val preferences = context.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
        if (preferences.getString("current_user_cookie", "").isNullOrBlank()) {
            return
        }
        Thread {
            when (isSignedIn(context)) {
                true -> EventBus.getDefault().post(MyEvent(10021, null))
                false -> {
                    preferences.edit().putString("current_user_cookie", "").apply()
                    EventBus.getDefault().post(MyEvent(10023, Bundle().apply { putBoolean("loginWithCookie", true) }))
                }
                null -> {}
            }
        }.start()
    }

    companion object {
        private val ins = CheckUserModule()

        @JvmStatic
        fun getIns() = ins
    }
}
