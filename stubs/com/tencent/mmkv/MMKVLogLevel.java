// Stand-in for MMKV's log level (MMKV's native library does not load on a JVM): the called member only.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug
}
