package com.obsavel.maincomponent.utils;

/**
 * 应用配置
 */
public final class AppConfig {
    public static boolean isDebug = false;
}
