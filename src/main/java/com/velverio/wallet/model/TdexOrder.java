/*
 * One order record, with amounts kept as decimal strings. In the balance refresh, type 1 freezes
 * TTC worth price × (totalAmount − doneAmount), and other types freeze totalAmount − doneAmount of
 * symbol.
 */
package com.velverio.wallet.model;

import a.e.a.a.a.i;
import a.e.a.a.a.j;
import a.e.a.a.c.a_2;

import androidx.annotation.NonNull;

@j("tdex_order")
public class TdexOrder {

    @i(a_2.AUTO_INCREMENT)
    public int id;
    public String address = "";
    public String symbol = "";
    public int type;
    public int orderId = 0;
    /**
     * price, totalAmount and doneAmount default to "0", so they parse as zero when unset.
     */
    public String price = "0";
    public String totalAmount = "0";
    public String doneAmount = "0";
    public String indexBlock = "0";
    public String blockNumber = "0";
    public String txHash = "";
    public int status;
    public int timestamp;
    public String avgPrice = "0";

    public void setDoneAmount(String doneAmount) {
        this.doneAmount = doneAmount;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only symbol, type, status, price and txHash, for example symbol:TTC, type:1,
        // status:0, price:2, txhash: followed by the hash.
        return new StringBuilder("symbol:")
            .append(symbol)
            .append(", type:")
            .append(type)
            .append(", status:")
            .append(status)
            .append(", price:")
            .append(price)
            .append(", txhash:")
            .append(txHash)
            .toString();
    }
}
