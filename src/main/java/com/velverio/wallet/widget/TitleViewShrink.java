/*
 * A FrameLayout subclass with only a protected constructor.
 */
package com.velverio.wallet.widget;

import android.widget.FrameLayout;

public class TitleViewShrink extends FrameLayout {
    protected TitleViewShrink() {
        super(null);
    }
}
