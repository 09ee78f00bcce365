/*
 * Passes a debounced tap on the private-key backup screen to the activity's setCopy, so rapid
 * repeat taps do not reach it.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackupPrvKeyCopyListener extends DebouncingOnClickListener {
    final BackupPrvKeyActivity activity;

    BackupPrvKeyCopyListener(BackupPrvKeyActivity_ViewBinding backupPrvKeyActivity_ViewBinding, BackupPrvKeyActivity backupPrvKeyActivity) {
        this.activity = backupPrvKeyActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.setCopy();
    }
}
