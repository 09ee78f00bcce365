/*
 * Handles two entries of the TigrisActivity more menu. Kind 0 starts TigrisUsingHelperActivity and
 * kind 1 starts TigrisTxListActivity. Each kind starts its screen first and then dismisses the
 * menu, if getMoreMenu returns one.
 */
package com.velverio.wallet.activity;

import android.view.View;

import com.velverio.wallet.widget.HintPopupWindow;

import kotlin.jvm.internal.Intrinsics;

public final class TigrisDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseActivity baseActivity = ((TigrisActivity) this.target).activity;
                // Only kind 0 checks that the context is non-null before starting a screen.
                Intrinsics.checkExpressionValueIsNotNull(baseActivity, "mContext");
                TigrisUsingHelperActivity.start(baseActivity);
                HintPopupWindow moreMenu = TigrisActivity.getMoreMenu((TigrisActivity) this.target);
                // A null menu is skipped, and the new screen has already been started above.
                if (moreMenu != null) {
                    moreMenu.dismiss();
                    return;
                }
                return;
            case 1:
                TigrisTxListActivity.start(((TigrisActivity) this.target).activity);
                HintPopupWindow moreMenu2 = TigrisActivity.getMoreMenu((TigrisActivity) this.target);
                if (moreMenu2 != null) {
                    moreMenu2.dismiss();
                    return;
                }
                return;
            // Other kinds throw a NullPointerException.
            default:
                throw null;
        }
    }

    public TigrisDialogClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
