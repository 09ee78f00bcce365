/*
 * Handles three clicks on a TigrisEntranceActivity. Kind 0 goes back. Kinds 1 and 2 open
 * TigrisActionActivity with 4 and 6 as the second argument to start.
 */
package com.velverio.wallet.activity;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class TigrisEntranceClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((TigrisEntranceActivity) this.target).onBackPressed();
                return;
            case 1:
                BaseActivity baseActivity = ((TigrisEntranceActivity) this.target).activity;
                // Throws, naming mContext, if the activity's context field is null, so no screen
                // is started.
                Intrinsics.checkExpressionValueIsNotNull(baseActivity, "mContext");
                TigrisActionActivity.start(baseActivity, 4);
                return;
            case 2:
                BaseActivity baseActivity2 = ((TigrisEntranceActivity) this.target).activity;
                Intrinsics.checkExpressionValueIsNotNull(baseActivity2, "mContext");
                TigrisActionActivity.start(baseActivity2, 6);
                return;
            // Kinds outside 0 to 2 throw a NullPointerException.
            default:
                throw null;
        }
    }

    public TigrisEntranceClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
