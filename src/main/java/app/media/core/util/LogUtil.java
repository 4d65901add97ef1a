/*
 * Global switch for debug logging, off unless set to true.
 */
package app.media.core.util;

/**
 * 日志开关
 */
public final class LogUtil {
    public static boolean isDebug = false;
}
