/*
 * Routes a tap on the second mnemonic backup screen to the activity's setGuideListener. Taps that
 * come before the debouncing base class re-enables itself are dropped.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackupMnemonic2GuideListener extends DebouncingOnClickListener {
    final BackupMnemonic2Activity activity;

    BackupMnemonic2GuideListener(BackupMnemonic2Activity_ViewBinding backupMnemonic2Activity_ViewBinding, BackupMnemonic2Activity backupMnemonic2Activity) {
        this.activity = backupMnemonic2Activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.setGuideListener();
    }
}
