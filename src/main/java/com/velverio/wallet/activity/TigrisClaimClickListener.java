/*
 * Starts TigrisActionActivity for a result from a TigrisActivity, passing the three pending reward
 * amounts from a ClaimRewardInfo. Both kinds read and null-check toBeClaimedTTCFromTTC,
 * toBeClaimedTTCFromCLAY and toBeClaimedCLAYFromCLAY in that order, then pass them on unchanged.
 * The kinds differ only in the second argument to startForResult: 1 for kind 0 and 0 for kind 1.
 */
package com.velverio.wallet.activity;

import android.view.View;

import app.proto.ClaimRewardInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Opens TigrisActionActivity for a claim. data must be a ClaimRewardInfo, or the casts throw
 * ClassCastException.
 */
public final class TigrisClaimClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Cast to TigrisActivity, and its activity field is the context for the launch.
     */
    public final Object target;
    /**
     * Read only when a click happens, so the amounts sent are the values the object holds at that
     * moment.
     */
    public final Object data;

    @Override
    public final void onClick(View view) {
        // These strings are the field names checked by Intrinsics alongside each reward value.
        String str = "data.toBeClaimedCLAYFromCLAY";
        String str2 = "data.toBeClaimedTTCFromCLAY";
        String str3 = "data.toBeClaimedTTCFromTTC";
        switch (this.kind) {
            case 0:
                BaseActivity baseActivity = ((TigrisActivity) this.target).activity;
                Intrinsics.checkExpressionValueIsNotNull(baseActivity, "mContext");
                String str4 = ((ClaimRewardInfo) this.data).toBeClaimedTTCFromTTC;
                // Each check throws, naming the field, if that amount is null. A null in any of
                // the three stops the launch, and a null first field stops it before the others
                // are read.
                Intrinsics.checkExpressionValueIsNotNull(str4, str3);
                String str5 = ((ClaimRewardInfo) this.data).toBeClaimedTTCFromCLAY;
                Intrinsics.checkExpressionValueIsNotNull(str5, str2);
                String str6 = ((ClaimRewardInfo) this.data).toBeClaimedCLAYFromCLAY;
                Intrinsics.checkExpressionValueIsNotNull(str6, str);
                // The empty string and the trailing 0 are the same for both kinds.
                TigrisActionActivity.startForResult(baseActivity, 1, "", str4, str5, str6, 0);
                return;
            case 1:
                BaseActivity baseActivity2 = ((TigrisActivity) this.target).activity;
                Intrinsics.checkExpressionValueIsNotNull(baseActivity2, "mContext");
                String str7 = ((ClaimRewardInfo) this.data).toBeClaimedTTCFromTTC;
                Intrinsics.checkExpressionValueIsNotNull(str7, str3);
                String str8 = ((ClaimRewardInfo) this.data).toBeClaimedTTCFromCLAY;
                Intrinsics.checkExpressionValueIsNotNull(str8, str2);
                String str9 = ((ClaimRewardInfo) this.data).toBeClaimedCLAYFromCLAY;
                Intrinsics.checkExpressionValueIsNotNull(str9, str);
                // Same as kind 0 except that the second argument is 0.
                TigrisActionActivity.startForResult(baseActivity2, 0, "", str7, str8, str9, 0);
                return;
            default:
                // Other kinds throw a NullPointerException before any reward field is read.
                throw null;
        }
    }

    public TigrisClaimClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.data = obj2;
    }
}
