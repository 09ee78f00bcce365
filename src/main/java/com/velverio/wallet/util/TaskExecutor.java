package com.velverio.wallet.util;

/**
 * The background thread pool under the name the Java callers use; it is ThreadPoolManager.
 */
public class TaskExecutor extends ThreadPoolManager {
}
