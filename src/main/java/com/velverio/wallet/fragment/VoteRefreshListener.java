/*
 * Pull-to-refresh handler that keeps the spinner visible and requests the node list with argument
 * 1, with the result going to VoteFragment's UI handler.
 */
package com.velverio.wallet.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velverio.wallet.util.WalletRequests;

class VoteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final VoteFragment fragment;

    VoteRefreshListener(VoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        WalletRequests.getNodeList(fragment.baseActivity, 1, fragment.uiHandler);
    }
}
