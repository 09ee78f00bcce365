/*
 * Base for popups that add their own view directly to the WindowManager instead of using a Dialog.
 * Subclasses supply the layout params once, at construction, and a fresh content view on every
 * show(). dismiss() removes that view and notifies the optional DismissListener. contentView is
 * the shared state: null means nothing is added, and isVisible and isAttached then report false.
 */
package com.velverio.wallet.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

public abstract class BasePopup {
    protected ActionListener actionListener;
    protected WindowManager.LayoutParams layoutParams;
    protected Activity activity;
    protected WindowManager windowManager;
    protected View contentView;
    protected DismissListener dismissListener;
    /**
     * Created with the constructing thread's Looper, so popups must be built on a looper thread
     * such as the main thread.
     */
    Handler handler = new Handler();

    public BasePopup(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Runs inside the super constructor: subclass overrides can use activity, which is set
        // just above, but their own fields are still unset.
        this.layoutParams = createLayoutParams();
    }

    /** activity under the name the Kotlin popups read it by. */
    public Activity getMActivity() {
        return activity;
    }

    public void postDismiss() {
        Runnable runnable = new DismissRunnable(this);
        // The delay is 1000 ms; each call queues a separate DismissRunnable.
        handler.postDelayed(runnable, 1000);
    }

    public boolean isVisible() {
        return contentView == null ? false : contentView.getVisibility() == View.VISIBLE;
    }

    public boolean isAttached() {
        return contentView == null ? false : contentView.getParent() != null;
    }

    protected abstract android.view.WindowManager.LayoutParams createLayoutParams();

    protected abstract View createView();

    protected void show() {
        // Replaces any existing view, which also fires the dismiss listener before the new view is
        // shown.
        if (isAttached() || isVisible()) {
            dismiss();
        }
        contentView = createView();
        try {
            windowManager.addView(contentView, layoutParams);
        } catch (Exception e) {
            // A failed addView is only logged; contentView keeps the new view even though it may
            // not be in the window.
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (contentView != null) {
            try {
                windowManager.removeViewImmediate(contentView);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            contentView = null;
        }
        // Fires even when no view was shown, for example on a dismiss() before the first show().
        if (dismissListener != null) dismissListener.onDismiss();
    }

    public abstract static class ActionListener {
        protected abstract void onAction();
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public abstract static class DismissListener {
        protected abstract void onDismiss();
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }
}
