/*
 * Runs tasks on one shared cached pool. Its threads are daemon threads named hkr-pool, so they do
 * not keep the JVM alive.
 */
package com.brarolix.hkr.tennis.notscan.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具类，不可实例化
 */
public final class ThreadPoolTool {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "hkr-pool");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPoolTool() {
        // Throws even when called through reflection, so the class never gets an instance.
        throw new AssertionError("不能实例化,因为它是私有的构造方法! " + getClass().getName());
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
