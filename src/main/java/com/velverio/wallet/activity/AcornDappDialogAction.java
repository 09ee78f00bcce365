/*
 * When the dialog reports dismissal through this callback, closes it, shows loading and asks
 * WalletRequests to unbind dappInfo at dappIndex, with the outcome delivered to the activity's
 * messageHandler.
 */
package com.velverio.wallet.activity;

import android.app.AlertDialog;

import app.proto.AppInfo;

import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.widget.DialogDismissCallback;

/** 确定对话框获取结果之设计 */
class AcornDappDialogAction implements DialogDismissCallback {

    final MyAcornDappActivity activity;

    final AppInfo dappInfo;

    final int dappIndex;

    AcornDappDialogAction(MyAcornDappActivity activity, AppInfo dappInfo, int dappIndex) {
        this.activity = activity;
        this.dappInfo = dappInfo;
        this.dappIndex = dappIndex;
    }

    @Override
    public void onDialogDismiss(AlertDialog dialog) {
        dialog.dismiss();
        activity.showLoading(true);
        WalletRequests.unbindDapp(activity.activity, dappInfo, dappIndex, activity.messageHandler);
    }
}
