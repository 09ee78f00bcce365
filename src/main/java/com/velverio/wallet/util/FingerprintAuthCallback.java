package com.velverio.wallet.util;

import android.app.AlertDialog;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.DesTextView;

/**
 * Result of the fingerprint dialog's authentication. A match closes the dialog and reports success;
 * a finger that does not match, and hints from the sensor, are shown in the dialog's text; an error
 * (too many attempts) closes the dialog and reports failure. Cancelling from the dialog's own button
 * reports nothing.
 */
class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
    final AlertDialog dialog;
    final WalletUtils.AuthCallback authCallback;
    final CancellationSignal cancellationSignal;
    final DesTextView desTextView;
    final Context context;

    FingerprintAuthCallback(AlertDialog dialog, WalletUtils.AuthCallback authCallback, CancellationSignal cancellationSignal, DesTextView desTextView, Context context) {
        this.dialog = dialog;
        this.authCallback = authCallback;
        this.cancellationSignal = cancellationSignal;
        this.desTextView = desTextView;
        this.context = context;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        dialog.dismiss();
        authCallback.onSuccess();
    }

    @Override
    public void onAuthenticationFailed() {
        desTextView.showError(context.getString(R.string.finger_print_not_match));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        desTextView.showError(String.valueOf(helpString));
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        dialog.dismiss();
        if (!cancellationSignal.isCanceled()) {
            authCallback.onFailure();
        }
    }
}
