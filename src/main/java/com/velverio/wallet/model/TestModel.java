/*
 * Order-like record laid out like TdexOrder, except that orderId is a string, timestamp is a long,
 * and there is no txHash or avgPrice.
 */
package com.velverio.wallet.model;

import a.e.a.a.a.i;
import a.e.a.a.a.j;
import a.e.a.a.c.a_2;

@j("test_model")
public class TestModel {
    @i(a_2.AUTO_INCREMENT)
    public int id;
    public String address = "";
    public String symbol = "";
    public int type;
    public String orderId = "";
    public String price = "0";
    public String totalAmount = "0";
    public String doneAmount = "0";
    public String indexBlock = "0";
    public String blockNumber = "0";
    public int status;
    public long timestamp;
}
