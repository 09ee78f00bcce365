/*
 * Drives a thin progress strip on a WebActivity from page-load progress and hands the page title
 * to the activity. The strip's width is scaled from the progress against a width fixed at
 * construction. The strip is shown while loading and hidden at 100.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final WebActivity activity;
    final int progressWidth;

    ProgressWebChromeClient(WebActivity activity, int progressWidth) {
        this.activity = activity;
        this.progressWidth = progressWidth;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {                //载入进度改变而触发
        if (newProgress != 100 && activity.v_position.getVisibility() == View.GONE) {
            activity.v_position.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams params = activity.v_position.getLayoutParams();
        // Example: progress 45 with a width of 1000 px gives 450. At 100 the full width is set
        // just before the strip is hidden.
        params.width = (int) (newProgress / 100.0f * progressWidth);
        activity.v_position.setLayoutParams(params);

        if (newProgress == 100 && activity.v_position.getVisibility() == View.VISIBLE) {
            activity.v_position.setVisibility(View.GONE);
        }
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Stores the latest page title in backTitle, overwriting any earlier one.
        activity.backTitle = title;
    }
}
