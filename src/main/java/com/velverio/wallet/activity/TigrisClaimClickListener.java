package com.velverio.wallet.activity;

import android.view.View;

import api.model.tigris.data.TigrisResponse;

import kotlin.c.a.d_2;
import kotlin.c.a.f_2;

/**
 * Opens TigrisActionActivity for a claim. data must be an f_2 whose a is a
 * TigrisResponse.ClaimRewardInfo, or the casts throw ClassCastException.
 */
public final class TigrisClaimClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    @Override
    public final void onClick(View view) {
        // These strings are the field names passed to d_2.a alongside each reward value.
        String str = "data.toBeClaimedCLAYFromCLAY";
        String str2 = "data.toBeClaimedTTCFromCLAY";
        String str3 = "data.toBeClaimedTTCFromTTC";
        switch (this.kind) {
            // Kinds 0 and 1 differ only in the second argument, 1 versus 0. Both pass an empty
            // string and a trailing 0 around the three amounts. Any other kind throws a
            // NullPointerException.
            case 0:
                BaseActivity baseActivity = ((TigrisActivity) this.target).activity;
                d_2.a(baseActivity, "mContext");
                String str4 = ((TigrisResponse.ClaimRewardInfo) ((f_2) this.data).a).toBeClaimedTTCFromTTC;
                d_2.a(str4, str3);
                String str5 = ((TigrisResponse.ClaimRewardInfo) ((f_2) this.data).a).toBeClaimedTTCFromCLAY;
                d_2.a(str5, str2);
                String str6 = ((TigrisResponse.ClaimRewardInfo) ((f_2) this.data).a).toBeClaimedCLAYFromCLAY;
                d_2.a(str6, str);
                TigrisActionActivity.startForResult(baseActivity, 1, "", str4, str5, str6, 0);
                return;
            case 1:
                BaseActivity baseActivity2 = ((TigrisActivity) this.target).activity;
                d_2.a(baseActivity2, "mContext");
                String str7 = ((TigrisResponse.ClaimRewardInfo) ((f_2) this.data).a).toBeClaimedTTCFromTTC;
                d_2.a(str7, str3);
                String str8 = ((TigrisResponse.ClaimRewardInfo) ((f_2) this.data).a).toBeClaimedTTCFromCLAY;
                d_2.a(str8, str2);
                String str9 = ((TigrisResponse.ClaimRewardInfo) ((f_2) this.data).a).toBeClaimedCLAYFromCLAY;
                d_2.a(str9, str);
                TigrisActionActivity.startForResult(baseActivity2, 0, "", str7, str8, str9, 0);
                return;
            default:
                throw null;
        }
    }

    public TigrisClaimClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.data = obj2;
    }
}
