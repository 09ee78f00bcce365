/*
 * RelativeLayout that offers every key event dispatched to it to an optional listener before
 * normal dispatch.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class KeyEventView extends RelativeLayout {
    public KeyEventView(Context context) {
        super(context);
    }

    private KeyEventListener listener;

    public void setListener(KeyEventListener listener) {
        this.listener = listener;
    }

    /**
     * When the listener returns true, the event counts as consumed and super.dispatchKeyEvent is
     * skipped, so focused children never see it; with no listener or a false result, dispatch goes
     * on as usual.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        if (listener != null) {
            result = listener.onKeyEvent(event);
        }

        if (!result) {
            return super.dispatchKeyEvent(event);
        }
        return result;
    }

    public KeyEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyEventView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface KeyEventListener {
        boolean onKeyEvent(KeyEvent keyEvent);
    }
}
