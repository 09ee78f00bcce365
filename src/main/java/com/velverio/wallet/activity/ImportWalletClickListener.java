/*
 * Sends debounced clicks on the import button to CreateImportWalletActivity.onClick, which picks
 * the action by view id.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImportWalletClickListener extends DebouncingOnClickListener {
    final CreateImportWalletActivity createImportActivity;

    ImportWalletClickListener(CreateImportWalletActivity_ViewBinding createImportWalletActivity_ViewBinding, CreateImportWalletActivity createImportActivity) {
        this.createImportActivity = createImportActivity;
    }

    @Override
    public void doClick(View view) {
        createImportActivity.onClick(view);
    }
}
