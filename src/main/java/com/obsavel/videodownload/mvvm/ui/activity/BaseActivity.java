/*
 * Common base for the app's activities. On creation it styles the status bar and, in debug builds,
 * logs the started activity's class name and thread. On finishing it hides the soft keyboard.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obsavel.maincomponent.base.MostBaseActivity;
import com.obsavel.videodownload.R;

import app.media.core.util.LogUtil;

public abstract class BaseActivity extends MostBaseActivity {

    @Override
    public void finish() {
        View focus = getCurrentFocus();
        boolean isFocusTextView = (focus instanceof TextView);
        // EditText extends TextView, so a focused input field triggers hiding the keyboard before
        // super.finish() closes the window.
        if (isFocusTextView) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    0);
        }
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light-status-bar flag needs API 23. Newer devices therefore get a white bar with
        // dark icons, while older ones get a grey bar on which the default light icons stay
        // visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_e0e0e0));
        }

        final String tvLogString = "当前启动的activity名称为：" + getClass().getSimpleName();
        if (LogUtil.isDebug && tvLogString != null) {
            Log.d("BaseActivity", tvLogString + " | " + Thread.currentThread());
        }
    }


}
