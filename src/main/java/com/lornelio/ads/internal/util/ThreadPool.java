package com.lornelio.ads.internal.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One executor per name, so that work of one kind runs in order.
 */
public final class ThreadPool {
    private static final Map<String, Executor> executors = new ConcurrentHashMap<>();

    public static Executor getExecutor(int threads, String name) {
        return executors.computeIfAbsent(name, key -> Executors.newFixedThreadPool(threads,
                runnable -> new Thread(runnable, "lornelio-ads-" + key)));
    }
}
