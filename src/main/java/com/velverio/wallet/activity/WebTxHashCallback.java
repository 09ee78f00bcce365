package com.velverio.wallet.activity;

import com.velverio.wallet.widget.PayWindow;

/**
 * Hands a transaction hash from PayWindow to the web page by calling its getTxHash JavaScript
 * function, with the hash as a quoted string.
 */
class WebTxHashCallback implements PayWindow.TxHashCallback {
    final WebActivity.WebMessageHandler webActivityRef;

    WebTxHashCallback(WebActivity.WebMessageHandler webMessageHandler) {
        this.webActivityRef = webMessageHandler;
    }

    @Override
    public void onTxHash(String txHash) {
        webActivityRef.webActivity.webView.loadUrl("javascript:getTxHash(\"" + txHash + "\")");
    }
}
