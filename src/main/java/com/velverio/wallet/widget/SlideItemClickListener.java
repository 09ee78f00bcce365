/*
 * Click handler that first calls SlideSelectView.onItemClick on its view, then selects the item at
 * the position fixed when the listener was built.
 */
package com.velverio.wallet.widget;

import android.view.View;

class SlideItemClickListener implements View.OnClickListener {
    final SlideSelectView slideSelectView;
    final int position;

    SlideItemClickListener(SlideSelectView paramSlideSelectView, int paramInt) {
        this.slideSelectView = paramSlideSelectView;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        SlideSelectView.onItemClick(this.slideSelectView);
        this.slideSelectView.selectItem(this.position);
    }
}
