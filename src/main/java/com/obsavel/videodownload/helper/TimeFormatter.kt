package com.obsavel.videodownload.helper

import android.content.Context
import android.text.format.DateUtils

object TimeFormatter {
    /** "5 minutes ago" and the like for a time in milliseconds; "" for a time still to come. */
    fun formatLastUpdate(context: Context, millis: Long): String {
        val now = System.currentTimeMillis()
        return if (millis > now) "" else DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString()
    }
}
