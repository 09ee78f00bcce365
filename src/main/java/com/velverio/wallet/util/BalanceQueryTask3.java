/*
 * run makes one blocking request, because send() waits for the node's answer. It then posts
 * exactly one message, either the balance or the error text.
 */
package com.velverio.wallet.util;

import android.os.Handler;
import android.os.Message;

import java.math.BigDecimal;

import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthGetBalance;

/**
 * Reads the TTC balance of one address (eth_getBalance at the latest block) and reports to the
 * handler: 10001 with the wei amount as a BigDecimal, 10002 with the error text.
 */
final class BalanceQueryTask3 implements Runnable {
    final String address;
    final Handler handler;

    BalanceQueryTask3(String address, Handler handler) {
        this.address = address;
        this.handler = handler;
    }

    @Override
    public void run() {
        // A null balance marks a failure. A zero balance is still non-null and goes out as 10001.
        BigDecimal balance = null;
        String errorText;
        try {
            // The address is first passed through normalizeToHex before the query.
            EthGetBalance ethGetBalance = UnitConstants.web3j.ethGetBalance(
                    WalletUtils.normalizeToHex(address), DefaultBlockParameterName.LATEST).send();
            // errorText starts empty here; it gets a value only from a node error or an exception.
            errorText = "";
            if (ethGetBalance.hasError()) {
                errorText = ethGetBalance.getError().getMessage();
            } else {
                balance = new BigDecimal(ethGetBalance.getBalance());
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorText = e.getMessage();
        }
        // Without a handler the result is dropped.
        if (handler != null) {
            Message message = handler.obtainMessage();
            if (balance != null) {
                message.what = 10001;
                message.obj = balance;
            } else {
                message.what = 10002;
                message.obj = errorText;
            }
            handler.sendMessage(message);
        }
    }
}
