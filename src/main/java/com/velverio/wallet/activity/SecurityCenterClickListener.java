/*
 * Handles a tap on the security center's lock option by branching on lockEnabled and then on
 * lockType. With the lock on, type 2 shows the close-fingerprint dialog and type 3 opens the
 * password screen with code 11. With the lock off, type 2 starts fingerprint verification and type
 * 3 opens that screen with code 10. Any other lockType does nothing.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.Toast;

import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletUtils;

class SecurityCenterClickListener implements View.OnClickListener {
    final SecurityCenterActivity activity;

    SecurityCenterClickListener(SecurityCenterActivity securityCenterActivity) {
        this.activity = securityCenterActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.lockEnabled) {
            if (this.activity.lockType == 2) {
                SecurityCenterActivity.showCloseFingerPrintDialog(this.activity);
            } else if (this.activity.lockType == 3) {
                WalletHelper.openSetPwdActivity(this.activity.activity, 11, null, null, 0);
            }
        } else if (this.activity.lockType == 2) {
            // A failure to open the fingerprint dialog is caught here so the tap cannot crash the
            // screen.
            try {
                WalletUtils.showFingerprintDialog(this.activity.activity, new SecurityCenterFingerprintCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
                // the message is shown to the user when there is one
                CharSequence message = e.getMessage();
                if (message != null) {
                    Toast.makeText(this.activity.activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (this.activity.lockType == 3) {
            WalletHelper.openSetPwdActivity(this.activity.activity, 10, "", null, 0);
        }
    }
}
