/*
 * Field-less event; AssetsFragment answers it by running refreshBalances on the main thread.
 */
package com.velverio.wallet.event;

public class RefreshBalanceEvent {
    public RefreshBalanceEvent() {
    }
}
