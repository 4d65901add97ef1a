/*
 * Runs as a scheduled job. It broadcasts the package's PAUSE action, which MediaPlayerService
 * listens for, resets key_item_timer in Pref to 0, and reports the job finished with no work left
 * running.
 */
package com.obsavel.videodownload.player.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

//发送暂停广播并重置定时选项
public class TimerJobService extends JobService {
    public static final String logTag = TimerJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters params) {
        Intent pauseIntent = new Intent(getPackageName() + ".PAUSE");
        sendBroadcast(pauseIntent);
        getSharedPreferences("Pref", MODE_PRIVATE).edit().putInt("key_item_timer", 0).apply();

        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
