package com.obsavel.videodownload.mvvm.model.bean;

/**
 * One choice of the parallel-downloads setting.
 */
public final class MaxDownloadTaskBean {
    private final int taskNumber;
    private final boolean vip;
    private final boolean checked;

    public MaxDownloadTaskBean(int taskNumber, boolean vip, boolean checked) {
        this.taskNumber = taskNumber;
        this.vip = vip;
        this.checked = checked;
    }

    public int getTaskNumber() {
        return taskNumber;
    }

    /** Only a VIP user may choose it. */
    public boolean isVip() {
        return vip;
    }

    public boolean isChecked() {
        return checked;
    }
}
