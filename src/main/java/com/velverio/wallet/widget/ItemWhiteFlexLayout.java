/*
 * FrameLayout subclass whose only constructor is protected and passes a null context to
 * FrameLayout.
 */
package com.velverio.wallet.widget;

import android.widget.FrameLayout;

public class ItemWhiteFlexLayout extends FrameLayout {
    protected ItemWhiteFlexLayout() {
        super(null);
    }
}
