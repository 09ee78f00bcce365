/*
 * Runnable that finishes the pay activity reached through the given callback's result handler.
 */
package com.velverio.wallet.activity

/**
 * Runnable：延迟后关闭Activity
 */
class FinishActivityRunnable(private val callback: PayTxCallback) : Runnable {
    override fun run() {
        // 支付完成，关闭当前支付页面
        val activity = callback.payActivity.outer
        activity.finish()
    }
}
