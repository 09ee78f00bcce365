/*
 * Runnable that asks its AssetsFragment to refresh balances, catching and dropping any exception
 * the refresh throws.
 */
package com.velverio.wallet.fragment;

class FixedRateRefreshTask implements Runnable {
    final AssetsFragment fragment;

    FixedRateRefreshTask(AssetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.refreshBalances();
        } catch (Exception e) {
        }
    }
}
