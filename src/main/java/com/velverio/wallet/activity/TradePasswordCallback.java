/*
 * Runs once the trade password is entered. It decrypts the private key with that password and then
 * takes one of three paths through ContractCalls: cancelling the selected order, querying the
 * token allowance for trade type 2, or placing a buy order for trade type 1. Each call reports to
 * the activity's handler.
 */
package com.velverio.wallet.activity;

import android.text.TextUtils;

import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.widget.PasswordPopup;

import java.math.BigDecimal;
import java.math.BigInteger;

class TradePasswordCallback implements PasswordPopup.PasswordListener {
  final TradeTokenActivity activity;

  TradePasswordCallback(TradeTokenActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onPasswordEntered(String password) {
    // Stored on the activity before any check, so the key stays there even when the method returns
    // early.
    this.activity.privateKey = WalletPrefs.decryptPrivateKey(password);
    // Without a selected token nothing is sent.
    if(this.activity.selectedTokenModel == null) {
      return;
    }

    // A selected order takes priority over tradeType: order type 1 is cancelled as a buy order and
    // any other type as a sell order, with orderId and indexBlock converted to BigInteger.
    if(activity.selectedOrder!=null) {
      activity.showLoading(false);
      if(activity.selectedOrder.type == 1) {
        ContractCalls.cancelBuyOrder(WalletPrefs.getTtcAddress(), new BigInteger(String.valueOf(activity.selectedOrder.orderId)), new BigInteger(activity.selectedOrder.indexBlock), activity.privateKey, activity.contractAddress, this.activity.handler);
      }else{
        ContractCalls.cancelSellOrder(WalletPrefs.getTtcAddress(), new BigInteger(String.valueOf(activity.selectedOrder.orderId)), new BigInteger(activity.selectedOrder.indexBlock), activity.privateKey, activity.contractAddress, this.activity.handler);
      }
    }else{
      // Type 2 only asks for the allowance of the token for the contract address, and the reply
      // goes to the handler.
      if(this.activity.tradeType == 2) {
        activity.showLoading(false);
        ContractCalls.getAllowance(WalletPrefs.getTtcAddress(), this.activity.selectedTokenModel.tokenAddress, activity.contractAddress, this.activity.handler);
      }else if(this.activity.tradeType == 1) {
        // Price times ETHER_IN_WEI gives wei. The amount is multiplied by the decimals value
        // itself and then truncated, so amount 2.5 with decimals 100 gives 250, and amount 0.005
        // with decimals 100 gives 0.
        BigDecimal d1 = new BigDecimal(this.activity.price).multiply(ContractCalls.ETHER_IN_WEI);
        BigInteger amountInWei = new BigDecimal(this.activity.amount).multiply(new BigDecimal(this.activity.selectedTokenModel.decimals)).toBigInteger();
        this.activity.pendingOrder.totalAmount = amountInWei.toString();
        this.activity.pendingOrder.price = this.activity.price;
        // tradeTotal is converted to wei the same way and passed with the amount and price.
        BigDecimal d3 = this.activity.tradeTotal.multiply(ContractCalls.ETHER_IN_WEI);
        // If the key is null or empty, no loading is shown and nothing is sent, though
        // pendingOrder has already been updated.
        if(!TextUtils.isEmpty(activity.privateKey)) {
          activity.showLoading(false);

          ContractCalls.sendBuyTokenOrder(WalletPrefs.getTtcAddress(), amountInWei, d1.toBigInteger(), activity.privateKey, activity.contractAddress, d3.toBigInteger(), this.activity.handler);
        }
      }
    }
  }
}
