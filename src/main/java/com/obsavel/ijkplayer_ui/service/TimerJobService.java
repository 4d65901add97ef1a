/*
 * A job that, when it fires, broadcasts the pause action MediaPlayerService listens for and resets
 * the stored timer setting to 0.
 */
package com.obsavel.ijkplayer_ui.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Pauses playback when the timer job fires.
 */
public class TimerJobService extends JobService {
    public static final String TAG = TimerJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Only pause playback, the service keeps running.
        sendBroadcast(new Intent(getPackageName() + ".PAUSE"));
        // The timer setting is set back to 0 once the job has fired.
        SharedPreferences settingsPref = getSharedPreferences("Pref", 0);
        settingsPref.edit().putInt("key_item_timer", 0).apply();
        // The job reports itself finished with no retry, and returning false tells the scheduler
        // no work is still running.
        jobFinished(jobParameters, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Nothing is running to cancel, and returning false asks that the job not be rescheduled.
        return false;
    }
}
