/*
 * Registers itself for activity lifecycle callbacks in onCreate and keeps itself in a static field
 * for getInstance and getAppContext. currentActivity follows the most recently resumed activity
 * and is cleared only when that same activity is destroyed, so it may refer to one that is paused
 * or stopped.
 */
package com.obsavel.maincomponent.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * The application: keeps itself and the activity in front for code that has no context of its own.
 */
class VideoDownApplication : Application(), Application.ActivityLifecycleCallbacks {
    private var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        // Set first thing in onCreate. getInstance called before this throws, because the lateinit
        // field is still unset.
        instance = this
        registerActivityLifecycleCallbacks(this)
    }

    fun getCurrentActivity(): Activity? = currentActivity

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps a newer activity's reference when an older activity is
        // destroyed after the newer one resumed.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private lateinit var instance: VideoDownApplication

        @JvmStatic
        fun getInstance(): VideoDownApplication = instance

        @JvmStatic
        fun getAppContext(): Context? = if (::instance.isInitialized) instance.applicationContext else null
    }
}
