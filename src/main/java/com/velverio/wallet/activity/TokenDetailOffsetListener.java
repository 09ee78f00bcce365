/*
 * Drives TokenDetailActivity's collapsing header from the app bar offset. As the header scrolls
 * up, the title bar fades from clear to white, and the back arrow and title go from white to
 * black. The logo and status bar icons switch past halfway, and the content's top margin grows up
 * to one title bar height.
 */
package com.velverio.wallet.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;

class TokenDetailOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final TokenDetailActivity tokenDetailActivity;

    TokenDetailOffsetListener(TokenDetailActivity tokenDetailActivity) {

        this.tokenDetailActivity = tokenDetailActivity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports offsets of zero or less, so negating the offset gives the distance
        // scrolled.
        int absOffset = -verticalOffset;
        // Example: with a header of 600, a title bar of 100 and an offset of -250, percent is 250
        // / 500 = 0.5. Values above 1 are capped.
        float percent = (float) absOffset / (tokenDetailActivity.vHeader.getHeight() - tokenDetailActivity.titleBarHeight);
        if (percent > 1) {
            percent = 1;
        }
        // toHexString gives a single digit below 16, so the value is padded to keep the #AARRGGBB
        // form. For example, 0.5 gives 127, so the color is #7fffffff.
        int alpha = (int) (255 * percent);
        String alphaStr = Integer.toHexString(alpha);
        if (alphaStr.length() == 1) {
            alphaStr = "0" + alphaStr;
        }
        int color = Color.parseColor("#" + alphaStr + "ffffff");
        tokenDetailActivity.rlTitleBar.setBackgroundColor(color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //修改状态栏字体颜色
            View decorView = tokenDetailActivity.getWindow().getDecorView();
            // Past halfway the bar is mostly white, so dark status bar icons are requested.
            if (percent > 0.5) {
                decorView.setSystemUiVisibility(tokenDetailActivity.systemUiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(tokenDetailActivity.systemUiFlags | 0);
            }
        }

        if (percent > 0.5) {
            tokenDetailActivity.ivLogo.setImageResource(tokenDetailActivity.logoRes);
        } else {
            tokenDetailActivity.ivLogo.setImageResource(tokenDetailActivity.logoWhiteRes);
        }

        // The inverse alpha is repeated as an opaque grey: percent 0 gives #ffffff, 0.5 gives
        // #7f7f7f and 1 gives #000000.
        alpha = (int) (255 * (1.0F - percent));
        alphaStr = Integer.toHexString(alpha);
        if (alphaStr.length() == 1) {
            alphaStr = "0" + alphaStr;
        }
        color = Color.parseColor("#" + alphaStr + alphaStr + alphaStr);
        tokenDetailActivity.ivBack.setColorFilter(color);
        tokenDetailActivity.tvBackTitle.setTextColor(color);

        // Example: with a root of 900, a header of 600, a title bar of 100 and an offset of -700,
        // the share is (700 - 500) / 400 = 0.5, so topMargin is 50.
        float layoutParamsPercent = (float) (absOffset - tokenDetailActivity.vHeader.getHeight() + tokenDetailActivity.titleBarHeight) / (tokenDetailActivity.rlHeaderRoot.getHeight() - tokenDetailActivity.vHeader.getHeight() + tokenDetailActivity.titleBarHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tokenDetailActivity.coordinatorLayout.getLayoutParams();
        if (layoutParamsPercent < 0) {
            layoutParams.topMargin = 0;
        } else if (layoutParamsPercent >= 0 && layoutParamsPercent <= 1) {
            layoutParams.topMargin = (int) (layoutParamsPercent * tokenDetailActivity.titleBarHeight);
        } else if (layoutParamsPercent > 1) {
            layoutParams.topMargin = tokenDetailActivity.titleBarHeight;
        }
        tokenDetailActivity.coordinatorLayout.setLayoutParams(layoutParams);

        if (absOffset > tokenDetailActivity.headerRootHeight / 2) {
            int headerRootHeight = tokenDetailActivity.headerRootHeight;
        }
    }
}
