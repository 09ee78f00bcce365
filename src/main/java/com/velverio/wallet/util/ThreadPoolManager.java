package com.velverio.wallet.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one thread pool that the requests, chain calls and other background work run on.
 */
public class ThreadPoolManager {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static ExecutorService getInstance() {
        return POOL;
    }
}
