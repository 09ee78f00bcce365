/*
 * Runs one of ten click actions on a TigrisActionActivity, chosen by kind. The agreement toggle
 * (0) flips the ready flag, swaps the checkbox image and then calls updateSubmitEnabled. The
 * submit click (1) checks isSubmitEnabled before it opens the password window. The other kinds go
 * back or to TigrisActivity, open the token chooser, show description popups, clear or fill
 * amount_input_et, and hide the keyboard.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TigrisActionClickListener2 implements View.OnClickListener {
    /**
     * Values 0 to 9 select a branch in onClick. Any other value throws a NullPointerException.
     */
    public final int kind;
    /**
     * Cast to TigrisActionActivity on every click, so another type fails with ClassCastException
     * only when the view is clicked.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Reads the current flag and writes its opposite, so two clicks bring it back to
                // where it started. The image follows the new value: agree when true, agree_not
                // when false.
                if (!TigrisActionActivity.isReady((TigrisActionActivity) this.target)) {
                    TigrisActionActivity.setReady((TigrisActionActivity) this.target, true);
                    ((ImageView) ((TigrisActionActivity) this.target).findViewById(R.id.agreement_check)).setImageResource(R.mipmap.agree);
                } else {
                    TigrisActionActivity.setReady((TigrisActionActivity) this.target, false);
                    ((ImageView) ((TigrisActionActivity) this.target).findViewById(R.id.agreement_check)).setImageResource(R.mipmap.agree_not);
                }
                // Runs on both paths, after the flag is written, so it sees the new value.
                TigrisActionActivity.updateSubmitEnabled((TigrisActionActivity) this.target);
                return;
            case 1:
                // The password window opens only when isSubmitEnabled passes. Otherwise the click
                // does nothing.
                if (TigrisActionActivity.isSubmitEnabled((TigrisActionActivity) this.target)) {
                    TigrisActionActivity.getTransPwdWindow((TigrisActionActivity) this.target).show();
                }
                return;
            case 2:
                // Launches TigrisActivity with the activity's context field, then finishes this
                // screen so it is taken off the back stack.
                BaseActivity baseActivity = ((TigrisActionActivity) this.target).activity;
                // Throws, naming mContext, if that context field is null, before anything is
                // launched.
                Intrinsics.checkExpressionValueIsNotNull(baseActivity, "mContext");
                TigrisActivity.launch(baseActivity);
                ((TigrisActionActivity) this.target).finish();
                return;
            case 3:
                ((TigrisActionActivity) this.target).onBackPressed();
                return;
            case 4:
                TigrisActionActivity tigrisActionActivity2 = (TigrisActionActivity) this.target;
                // Throws, naming choose_token_layout, if the layout is missing. Otherwise the
                // layout and the activity go to onTokenSelectClick.
                LinearLayout linearLayout2 = tigrisActionActivity2.findViewById(R.id.choose_token_layout);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "choose_token_layout");
                TigrisActionActivity.onTokenSelectClick(tigrisActionActivity2, linearLayout2);
                return;
            case 5:
                TigrisActionActivity tigrisActionActivity3 = (TigrisActionActivity) this.target;
                // Anchors the popup to amount_title with the borrow_pledge_rate_des text. The
                // popup's return value is dropped here, while kind 8 stores it.
                WalletPrefs.showDescriptionPopup(tigrisActionActivity3.activity, (TextView) tigrisActionActivity3.findViewById(R.id.amount_title), ((TigrisActionActivity) this.target).getString(R.string.borrow_pledge_rate_des));
                return;
            // Empties amount_input_et without touching any other field.
            case 6:
                ((EditText) ((TigrisActionActivity) this.target).findViewById(R.id.amount_input_et)).setText("");
                return;
            case 7:
                // Operate types 2 and 5 fill the input from getSafeMaxAmount and every other type
                // from getTokenHolder; for example, type 3 uses getTokenHolder.
                if (TigrisActionActivity.getOperateType((TigrisActionActivity) this.target) == 2 || TigrisActionActivity.getOperateType((TigrisActionActivity) this.target) == 5) {
                    ((EditText) ((TigrisActionActivity) this.target).findViewById(R.id.amount_input_et)).setText(TigrisActionActivity.getSafeMaxAmount((TigrisActionActivity) this.target));
                } else {
                    ((EditText) ((TigrisActionActivity) this.target).findViewById(R.id.amount_input_et)).setText(TigrisActionActivity.getTokenHolder((TigrisActionActivity) this.target));
                }
                return;
            case 8:
                TigrisActionActivity tigrisActionActivity4 = (TigrisActionActivity) this.target;
                // Whatever showDescriptionPopup returns is kept as the activity's popupWindow.
                TigrisActionActivity.setPopupWindow(tigrisActionActivity4, WalletPrefs.showDescriptionPopup(tigrisActionActivity4.activity, (LinearLayout) tigrisActionActivity4.findViewById(R.id.borrowing_amount_layout), ((TigrisActionActivity) this.target).getString(R.string.get_borrowing_amount_des)));
                return;
            case 9:
                // Uses the activity's context field, the same one the other branches pass around.
                WalletUtils.hideKeyboard(((TigrisActionActivity) this.target).activity);
                return;
            default:
                throw null;
        }
    }

    /**
     * Stores kind and target without checking them, so mistakes surface on the first click.
     */
    public TigrisActionClickListener2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
