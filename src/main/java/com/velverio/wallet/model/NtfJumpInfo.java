/*
 * Record with ntfId, txHash, jumpUrl and status fields. txId starts at -1, nodeId at 0 and hasRead
 * at false until a caller sets them.
 */
package com.velverio.wallet.model;

import a.e.a.a.a.i;
import a.e.a.a.a.j;
import a.e.a.a.c.a_2;

@j("notifications")
public class NtfJumpInfo {
    @i(a_2.BY_MYSELF)
    public String ntfId = "";
    public String txHash = "";
    public String jumpUrl = "";
    public int action;
    public int nodeId = 0;
    public long timestamp;
    public int txId = -1;
    public boolean hasRead = false;
}
