/*
 * Pull-to-refresh on the token detail screen. It always posts a RefreshBalanceEvent, then asks for
 * records of the activity's recordType and token through the activity's handler. With no token
 * model it stops the spinner at once, because no records request is sent.
 */
package com.velverio.wallet.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velverio.wallet.event.RefreshBalanceEvent;
import com.velverio.wallet.util.WalletRequests;

import org.greenrobot.eventbus.EventBus;

class TokenDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TokenDetailActivity tokenDetailActivity;

    TokenDetailRefreshListener(TokenDetailActivity tokenDetailActivity) {
        this.tokenDetailActivity = tokenDetailActivity;
    }

    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new RefreshBalanceEvent());
        if (tokenDetailActivity.tokenModel != null) {
            WalletRequests.getRecords(tokenDetailActivity.activity, tokenDetailActivity.recordType, 0L, tokenDetailActivity.tokenModel.getTokenId(), tokenDetailActivity.handler);
        } else {
            tokenDetailActivity.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
