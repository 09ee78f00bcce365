/*
 * Copies one of three text fields on a bill detail screen to the clipboard, then shows the copied
 * toast. The kind fixed at construction picks the view: 0 reads bill_detail_from, 1 reads
 * bill_detail_to and 2 reads bill_detail_transaction_hash. target must be a BillDetailActivity,
 * and its activity field, not the BillDetailActivity itself, is the context for both the copy and
 * the toast.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.TextView;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.TitleContentTwoLinesView;

import app.util.UiUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BillDetailCopyClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and never changes after construction. A value other than 0, 1
     * or 2 makes every click throw a NullPointerException.
     */
    public final int kind;
    /**
     * Held as Object and cast to BillDetailActivity on every click, so passing another type only
     * fails, with ClassCastException, when the view is first clicked.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BillDetailActivity billDetailActivity = (BillDetailActivity) this.target;
                // Read before the view lookup and reused for copyToClipboard. The toast reads the
                // same field again through a fresh cast of target.
                BaseActivity baseActivity = billDetailActivity.activity;
                TitleContentTwoLinesView titleContentTwoLinesView = billDetailActivity.findViewById(R.id.bill_detail_from);
                // All three branches share the same shape: get the view, get its content view,
                // copy the text, show a toast, return. A null at either step calls Intrinsics.throwNpe() and
                // then throw null, so no toast appears.
                if (titleContentTwoLinesView != null) {
                    TextView contentView = titleContentTwoLinesView.getContentView();
                    if (contentView != null) {
                        WalletUtils.copyToClipboard(baseActivity, contentView.getText());
                        // The toast is reached only after copyToClipboard returns, so a failure
                        // inside the copy call also means no toast.
                        UiUtils.showToastResource(((BillDetailActivity) this.target).activity, R.string.copied);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            // Same steps as kind 0, but the text comes from bill_detail_to.
            case 1:
                BillDetailActivity billDetailActivity2 = (BillDetailActivity) this.target;
                BaseActivity baseActivity2 = billDetailActivity2.activity;
                TitleContentTwoLinesView titleContentTwoLinesView2 = billDetailActivity2.findViewById(R.id.bill_detail_to);
                if (titleContentTwoLinesView2 != null) {
                    TextView contentView2 = titleContentTwoLinesView2.getContentView();
                    if (contentView2 != null) {
                        WalletUtils.copyToClipboard(baseActivity2, contentView2.getText());
                        UiUtils.showToastResource(((BillDetailActivity) this.target).activity, R.string.copied);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            // Same steps again for bill_detail_transaction_hash.
            case 2:
                BillDetailActivity billDetailActivity3 = (BillDetailActivity) this.target;
                BaseActivity baseActivity3 = billDetailActivity3.activity;
                TitleContentTwoLinesView titleContentTwoLinesView3 = billDetailActivity3.findViewById(R.id.bill_detail_transaction_hash);
                if (titleContentTwoLinesView3 != null) {
                    TextView contentView3 = titleContentTwoLinesView3.getContentView();
                    if (contentView3 != null) {
                        WalletUtils.copyToClipboard(baseActivity3, contentView3.getText());
                        UiUtils.showToastResource(((BillDetailActivity) this.target).activity, R.string.copied);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            // throw null in Java raises a NullPointerException, so an unknown kind fails loudly
            // instead of doing nothing.
            default:
                throw null;
        }
    }

    /**
     * Stores both values without checking them, so a wrong kind or target only shows up on the
     * first click.
     */
    public BillDetailCopyClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
