package app.billing.vip.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * VIP状态: the user is VIP while the Play Store reports an active subscription; the billing
 * callback keeps that answer here, and nothing else writes it.
 */
public final class VipSharePreference {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    /** Stored by the subscription query with what the Play Store answered. */
    public static void setGooglePlaySub(Context context, boolean subscribed) {
        preferences(context).edit().putBoolean("google_play_sub", subscribed).apply();
    }

    public static boolean getGooglePlaySub(Context context) {
        return preferences(context).getBoolean("google_play_sub", false);
    }

    public static boolean isVip(Context context) {
        return getGooglePlaySub(context);
    }

    public static boolean isPurchased(Context context) {
        return getGooglePlaySub(context);
    }

    /** True until the main screen has been closed once. */
    public static boolean isFirstLaunch(Context context) {
        return preferences(context).getBoolean("launch_first", true);
    }
}
