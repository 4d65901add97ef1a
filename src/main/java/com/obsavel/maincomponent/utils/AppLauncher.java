package com.obsavel.maincomponent.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AppLauncher {
    /** What to do when the app to open is not installed. */
    public interface OpenAppListener {
        void onAppNotFound();

        /** The app's page in the store, or on the web where no store app is there. */
        static void openMarket(Context context, String packageName) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }
}
