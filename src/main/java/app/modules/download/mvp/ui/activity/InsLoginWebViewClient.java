package app.modules.download.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvp.ui.activity.InsLoginActivity;

import org.greenrobot.eventbus.EventBus;

import app.media.common.utils.SharedPrefUtil;

/**
 * Watches the login pages: once the site has set its session cookie, the cookie is kept
 * ("current_user_cookie"), the app is told (MyEvent 10021, showing the story page) and the login
 * screen closes.
 */
public final class InsLoginWebViewClient extends WebViewClient {
    private final InsLoginActivity activity;

    public InsLoginWebViewClient(InsLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null && cookie.contains("sessionid=")) {
            SharedPrefUtil.putString(activity, "current_user_cookie", cookie);
            Bundle bundle = new Bundle();
            bundle.putInt("currentFragmentPosition", 2);
            EventBus.getDefault().post(new MyEvent(10021, bundle));
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
