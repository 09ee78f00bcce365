package com.velverio.wallet.util;

import app.log.Logger;

/**
 * Log lines of the wallet code, through app.log.Logger: dropped unless Logger.enabled is set.
 */
public class LogUtils {
    public static void w(String msg) {
        Logger.w("wallet", msg);
    }
}
