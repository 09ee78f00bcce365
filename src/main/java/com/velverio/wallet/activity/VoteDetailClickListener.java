/*
 * Handles four clicks on a VoteDetailActivity, chosen by kind. 0 goes back. 1 copies the
 * vote_detail_address text and shows the copied toast. 2 hands off to onVoteClicked. 3 opens a
 * confirm dialog about transaction reliability.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.TextView;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.TitleContentTwoLinesView;

import app.util.UiUtils;
import kotlin.jvm.internal.Intrinsics;

public final class VoteDetailClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 select a branch. Any other value makes onClick throw a NullPointerException.
     */
    public final int kind;
    /**
     * Cast to VoteDetailActivity on every click, so a different type fails with ClassCastException
     * only when the view is clicked.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((VoteDetailActivity) this.target).onBackPressed();
                return;
            case 1:
                VoteDetailActivity voteDetailActivity = (VoteDetailActivity) this.target;
                // The activity's context field is used for the copy, and again for the toast
                // below.
                BaseActivity baseActivity = voteDetailActivity.activity;
                TitleContentTwoLinesView titleContentTwoLinesView = voteDetailActivity.findViewById(R.id.vote_detail_address);
                // If the address view or its content view is null, the code calls Intrinsics.throwNpe() and then
                // throw null. Nothing is copied or toasted in that case.
                if (titleContentTwoLinesView != null) {
                    TextView contentView = titleContentTwoLinesView.getContentView();
                    if (contentView != null) {
                        WalletUtils.copyToClipboard(baseActivity, contentView.getText());
                        UiUtils.showToastResource(((VoteDetailActivity) this.target).activity, R.string.copied);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            case 2:
                VoteDetailActivity.onVoteClicked((VoteDetailActivity) this.target);
                return;
            case 3:
                VoteDetailActivity voteDetailActivity2 = (VoteDetailActivity) this.target;
                // Passes tx_reliability as the title, tx_reliability_description as the body and
                // okay as the button text, followed by null and true as the last two arguments.
                WalletPrefs.showConfirmCancelDialog(voteDetailActivity2.activity, voteDetailActivity2.getString(R.string.tx_reliability), ((VoteDetailActivity) this.target).getString(R.string.tx_reliability_description), ((VoteDetailActivity) this.target).getString(R.string.okay), null, true);
                return;
            default:
                throw null;
        }
    }

    /**
     * Stores kind and target without checking either.
     */
    public VoteDetailClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
