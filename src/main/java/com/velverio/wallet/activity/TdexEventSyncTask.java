/*
 * Goes through each default contract from ContractStore and calls WalletPrefs.syncTdexEvents with
 * the shared web3j client and BigInteger 1000. An exception for one contract is printed and the
 * loop moves on, so the remaining contracts are still synced.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.cache.ContractStore;
import com.velverio.wallet.model.ContractModel;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.WalletPrefs;

import java.math.BigInteger;

class TdexEventSyncTask implements Runnable {
  TdexEventSyncTask(TradeTokenActivity activity) {
    super();
  }

  @Override
  public void run() {
    for(ContractModel c : ContractStore.INSTANCE.loadDefaultContracts()) {
      try {
        WalletPrefs.syncTdexEvents(ContractCalls.web3j, c, new BigInteger("1000"));
      }catch(Exception e) {
        e.printStackTrace();
      }
    }
  }
}
