/*
 * Runs submitted tasks on a shared pool of three worker threads.
 */
package com.cylavik.im.model.local.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM's background threads for storage and network work off the main thread.
 */
public class ThreadPoolUtils {

    /**
     * Tasks beyond the three that are running wait in the pool's unbounded queue; the daemon
     * threads do not keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "im-pool");
        thread.setDaemon(true);
        return thread;
    });

    private static final class Holder {
        private static final ThreadPoolUtils INSTANCE = new ThreadPoolUtils();
    }

    public static ThreadPoolUtils getInstance() {
        return Holder.INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
