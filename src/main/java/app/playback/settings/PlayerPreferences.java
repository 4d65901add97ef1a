/*
 * Reads player settings from the app's default shared preferences, looking up each key from a
 * string resource through the application context.
 */
package app.playback.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obsavel.videodownload.R;

/**
 * 播放器配置
 */
public class PlayerPreferences {
    public SharedPreferences preferences;
    public Context appContext;

    public PlayerPreferences(Context context) {
        // The application context is kept instead of the passed one so this object does not hold a
        // shorter-lived context.
        appContext = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    // 是否启用后台播放
    public boolean isBackgroundPlayEnabled() {
        String key = appContext.getString(R.string.pref_key_enable_background_play);
        return preferences.getBoolean(key, false);
    }

    // 播放器类型，默认 2，无法解析时为 0
    public int getPlayerType() {
        String key = appContext.getString(R.string.pref_key_player);
        // The default "2" parses to 2; a stored value such as "abc" makes this method return 0.
        String value = preferences.getString(key, "2");
        int ijkType = 0;
        try {
            ijkType = Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return 0;
        }
        return ijkType;
    }

    // 是否使用 MediaDataSource
    public boolean isMediaDataSourceEnabled() {
        String key = appContext.getString(R.string.pref_key_using_mediadatasource);
        return preferences.getBoolean(key, false);
    }
}
