/*
 * Records every URL the WebView is about to navigate to in WebActivity's history and its url
 * field. The navigation still gets the default handling.
 */
package com.velverio.wallet.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebUrlLoadingClient extends WebViewClient {
    final WebActivity webActivity;

    WebUrlLoadingClient(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webActivity.addHistory(url);
        webActivity.url = url;
        // The default WebViewClient result is false, so the WebView loads the URL itself.
        return super.shouldOverrideUrlLoading(view, webActivity.url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {

    }
}
