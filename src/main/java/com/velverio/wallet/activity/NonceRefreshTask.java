package com.velverio.wallet.activity;

import com.velverio.wallet.util.Amounts;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.WalletPrefs;

import org.web3j.protocol.Web3j;

/**
 * Stores the nonce for the saved TTC address in Amounts.nonce. The constructor's activity is not
 * kept.
 */
class NonceRefreshTask implements Runnable {
    NonceRefreshTask(MainActivity activity) {

    }

    @Override
    public void run() {
        try {
            Amounts.nonce = ContractCalls.getNonce(WalletPrefs.getTtcAddress(), (Web3j) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
