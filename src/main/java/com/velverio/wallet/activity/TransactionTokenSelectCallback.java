package com.velverio.wallet.activity;

import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.widget.PasswordPopup;

class TransactionTokenSelectCallback
    implements PasswordPopup.PasswordListener
{

    final TransactionActivity activity;

    @Override
    public void onPasswordEntered(String s)
    {
        // With Google Authenticator on, the password is kept in pendingSecret and sendingDialog is
        // shown. Otherwise the dialog closes and the password is sent with the transaction (1060).
        if(WalletPrefs.isOpenGoogleAuth())
        {
            activity.pendingSecret = s;
            activity.sendingDialog.show();
        } else
        {
            activity.transactionDialog.dismiss();
            activity.pendingSecret = s;
            activity.handler.sendEmptyMessage(1060);
        }
    }

    TransactionTokenSelectCallback(TransactionActivity activity1)
    {
        activity = activity1;
    }
}
