package com.velverio.wallet.widget

import android.view.View

internal class PayClickListener(val dialog: PayWindow) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.setPwdWindow(PasswordPopup( dialog.mActivity))
        dialog.getPwdWindow().show()
        dialog.getPwdWindow().setDismissListener(PayResultListener(this))
    }
}
