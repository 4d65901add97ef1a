/*
 * Holds the switch and helpers for debug messages. When enabled, logDebug and logError build a
 * message text prefixed with the calling thread, class, method, file and line. When disabled, they
 * do no work.
 */
package com.obsavel.enjoystatisticssdk.b;

/**
 * debug日志工具类，具有开关功能
 */
public final class DebugLog {

    /**
     * Defaults to false, so messages are built only after setEnabled(true).
     */
    public static boolean enabled;

    /**
     * When false, buildCallerPrefix returns an empty prefix and skips the stack walk.
     */
    public static boolean showCallerInfo = true;

    public static String logTag = "EnjoyStatistics";


    /**
     * Sets whether log messages are built.
     */
    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    /**
     * Returns whether logging is enabled.
     */
    public static boolean isEnabled() {
        return DebugLog.enabled;
    }

    /**
     * Builds a debug message with caller information when enabled.
     *
     */
    public static void logDebug(String s) {
        if(enabled) {
            String info = buildCallerPrefix() + s;
        }
    }
    public static void logError(String s) {
        if(enabled) {
            String info = buildCallerPrefix() + " ：" + s;
        }
    }

    /**
     * Keeps the part after the last dot, so com.example.Foo becomes Foo. A name without a dot
     * comes back unchanged.
     */
    public static String getSimpleClassName(String name) {
        int lastIndex = name.lastIndexOf(".");
        int nameLength = name.length();
        if (lastIndex >= 0) {
            name = name.substring(lastIndex + 1, nameLength);
        }
        return name;
    }

    public static String buildCallerPrefix() {

        if(!showCallerInfo) {
            return "";
        }

        // Generate caller information, made up of:
        // thread name [thread id]  class.method (file name:line number)
        StackTraceElement stackTrace[] = Thread.currentThread()
                .getStackTrace();

        // The fixed index 4 matches the stack depth of a call made through logDebug or logError.
        // Reaching this method by another path reports a different frame.
        StackTraceElement caller = stackTrace[4];
        String threadName = Thread.currentThread().getName();
        String fileName = caller.getFileName();
        String className = caller.getClassName();
        className = getSimpleClassName(className);
        String methodName = caller.getMethodName();
        //线程id
        long threadId = Thread.currentThread().getId();
        // Produces text shaped like thread：main [1]  Foo.bar (Foo.java:42) followed by two spaces.
        return "thread：" + threadName+ " [" + threadId + "]" + "  " + className + "." + methodName + " (" + fileName + ":"
                + caller.getLineNumber() + ")  ";

    }

}
