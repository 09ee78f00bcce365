/*
 * Handles clicks for the buttons of a TGEDesActivity, with kind choosing the action: going back,
 * opening the record screen for the activity's symbol, opening a document web page, or requesting
 * TGE info whose reply goes to the activity's handler. Every branch casts target to
 * TGEDesActivity, so it must be one.
 */
package com.velverio.wallet.activity;

import android.view.View;

import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletRequests;

import kotlin.jvm.internal.Intrinsics;

/** TGEDesActivity 各按钮的点击监听, kind 区分按钮 */
public final class ActivityClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {

            case 0 :
                ((TGEDesActivity)target).onBackPressed();
                return;
            case 1 :
                BaseActivity activity = ((TGEDesActivity)target).activity;
                // Kotlin's check throws if the activity context is null, naming it mContext in the
                // message, before it is used to start the record screen.
                Intrinsics.checkExpressionValueIsNotNull(activity, "mContext");
                TGERecordActivity.start(activity, TGEDesActivity.getSymbol((TGEDesActivity) target));
                return;
            case 2 :
                WalletHelper.openWebActivity(((TGEDesActivity)target).activity, ApiUrls.getDocumentUrl(8), "", "");
                return;
            case 3 :
                WalletRequests requests = WalletRequests.INSTANCE;
                BaseActivity context = ((TGEDesActivity)target).activity;
                Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
                requests.getTgeInfo(context, TGEDesActivity.getSymbol((TGEDesActivity) target), TGEDesActivity.getHandler((TGEDesActivity) target));
                return;
            default:
                // Any kind other than 0 to 3 throws a NullPointerException here.
                throw null;
        }
    }

}
