/*
 * Carries the state of one download: the okdownload DownloadTask, its EndCause and underlying
 * exception, speed text, progress and the resulting VideoFileData. These sit on top of the file
 * path, type, offsets, length and source held by DownloadEntity. The full constructor writes the
 * fields declared here directly and sets the inherited ones through DownloadEntity setters. The
 * masked constructor substitutes defaults and then delegates to the full one.
 */
package com.obsavel.videodownload.mvvm.model.bean;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import app.base.common.bean.DownloadEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TaskEntity extends DownloadEntity {
    public DownloadTask task;
    public EndCause cause;
    public Exception realCause;
    public String speed;
    /**
     * This is a boxed Integer, so progress can be null, which is what the no-argument and masked
     * constructors leave when no value is supplied.
     */
    public Integer progress;
    public VideoFileData videoFileData;

    @Override
    public String toString() {
        return super.toString();
    }

    public final DownloadTask getTask() {
        return this.task;
    }

    public final void setTask(DownloadTask task) {
        this.task = task;
    }

    public final EndCause getCause() {
        return this.cause;
    }

    public final void setCause(EndCause cause) {
        this.cause = cause;
    }

    public final Exception getRealCause() {
        return this.realCause;
    }

    public final void setRealCause(Exception realCause) {
        this.realCause = realCause;
    }

    public final String getSpeed() {
        return this.speed;
    }

    public final void setSpeed(String speed) {
        this.speed = speed;
    }

    public final Integer getProgress() {
        return this.progress;
    }

    public final void setProgress(Integer progress) {
        this.progress = progress;
    }

    public final VideoFileData getVideoFileData() {
        return this.videoFileData;
    }

    public final void setVideoFileData(VideoFileData videoFileData) {
        this.videoFileData = videoFileData;
    }

    public TaskEntity(DownloadTask task, EndCause cause, Exception realCause, String filePath,
                      int downloadType, long currentOffset, long totalLength,
                      String speed,
                      String downloadFrom,
                      Integer progress,
                      VideoFileData videoFileData) {
        this.task = task;
        this.cause = cause;
        this.realCause = realCause;
        setFilePath(filePath);
        setDownloadType(downloadType);
        setCurrentOffset(currentOffset);
        setTotalLength(totalLength);
        setSpeed(speed);
        setDownloadFrom(downloadFrom);
        setProgress(progress);
        setVideoFileData(videoFileData);
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public TaskEntity(DownloadTask task,
                      EndCause cause,
                      Exception realCause,
                      String filePath,
                      int downloadType,
                      long currentOffset,
                      long totalLength,
                      String speed,
                      String downloadFrom,
                      Integer progress,
                      VideoFileData videoFileData, int mask, DefaultConstructorMarker marker) {
        // Bits 2 through 1024 map to the second through eleventh arguments. Bits 1 and 16 are not
        // tested, so task and downloadType always pass through. Example: mask 136 (8 + 128) turns
        // filePath into an empty string and speed into null, keeping everything else. The marker
        // argument is not read.
        this(task, (mask & 2) != 0 ? (EndCause) null : cause, (mask & 4) != 0 ? (Exception) null : realCause, (mask & 8) != 0 ? "" : filePath, downloadType, (mask & 32) != 0 ? 0L : currentOffset, (mask & 64) != 0 ? 0L : totalLength, (mask & 128) != 0 ? (String) null : speed, (mask & 256) != 0 ? (String) null : downloadFrom, (mask & 512) != 0 ? (Integer) null : progress, (mask & 1024) != 0 ? (VideoFileData) null : videoFileData);
    }

    /**
     * Sets none of the fields declared here, so task, cause, realCause, speed, progress and
     * videoFileData stay null.
     */
    public TaskEntity() {
    }
}
