/*
 * Routes a tap on the first mnemonic backup screen to the activity's setGuideListener. Taps that
 * come before the debouncing base class re-enables itself are dropped.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackupMnemonic1GuideListener extends DebouncingOnClickListener {
    final BackupMnemonic1Activity activity;

    BackupMnemonic1GuideListener(BackupMnemonic1Activity_ViewBinding backupMnemonic1Activity_ViewBinding, BackupMnemonic1Activity backupMnemonic1Activity) {
        this.activity = backupMnemonic1Activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.setGuideListener();
    }
}
