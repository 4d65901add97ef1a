package com.lornelio.ads.internal.core;

import com.lornelio.ads.R;

public final class ApiUrls {
    /** The ad server, a setting of the app's resources. */
    public static String getBaseUrl() {
        return AppConfig.context.getString(R.string.ads_base_url);
    }
}
