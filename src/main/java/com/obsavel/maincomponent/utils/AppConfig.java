package com.obsavel.maincomponent.utils;

/**
 * 应用配置
 */
public final class AppConfig {
    public static boolean isDebug = false;
    /** A paid build, which shows no ads. */
    public static boolean PRO = false;
}
