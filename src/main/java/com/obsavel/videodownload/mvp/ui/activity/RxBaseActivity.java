package com.obsavel.videodownload.mvp.ui.activity;

import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;

/**
 * A screen with a presenter.
 */
public abstract class RxBaseActivity<P> extends BaseActivity {
    public P presenter;
}
