package com.velverio.wallet.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

/**
 * Opens this app's page in the system settings, where the denied camera permission can be granted.
 */
class GotoSettingClickListener(private val activity: ScanQRCodeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
