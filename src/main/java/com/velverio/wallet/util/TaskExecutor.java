package com.velverio.wallet.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background executor the Java callers use: one thread, so their tasks run in the order given
 * (the PIN field stores a failed attempt before the PIN screen reads the tries left).
 */
public class TaskExecutor {
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor();

    public static ExecutorService getInstance() {
        return POOL;
    }
}
