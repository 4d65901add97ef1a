package common.lib.tool.util;

import com.obsavel.maincomponent.utils.AppConfig;

/**
 * Whether push messages are logged: in debug builds only.
 */
public final class NotifyLogChecker {
    public static final NotifyLogChecker instance = new NotifyLogChecker();

    public boolean shouldLog(String tag) {
        return AppConfig.isDebug;
    }
}
