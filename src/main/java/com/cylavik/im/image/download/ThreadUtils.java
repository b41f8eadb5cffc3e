/*
 * Provides one shared thread pool that FileManager uses to run downloads off the calling thread.
 */
package com.cylavik.im.image.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Desc 子线程的管理类
 */
public class ThreadUtils {

    // 初始化相关的变量
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors there are 5 core threads and at most 9. The LinkedBlockingQueue is
     * unbounded, so tasks beyond the core threads wait in the queue and the pool does not grow
     * past CORE_POOL_SIZE.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;

    private ExecutorService exec;

    private ThreadUtils() {
        if (null == exec) {
            ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAXIMUM_POOL_SIZE,
                    KEEP_ALIVE,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(),
                    new ThreadPoolExecutor.AbortPolicy());
            // Lets even core threads end after KEEP_ALIVE seconds idle, so an unused pool holds no
            // threads.
            mExecutor.allowCoreThreadTimeOut(true);
            exec = mExecutor;
        }
    }

    public static ThreadUtils getInstance() {
        return SingletonHolder.sInstance;
    }

    public void execute(Runnable r) {
        exec.execute(r);
    }

    /**
     * 单例模式的--静态内部类
     */
    private static class SingletonHolder {
        private static final ThreadUtils sInstance = new ThreadUtils();
    }
}
