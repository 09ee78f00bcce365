package com.velverio.wallet.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.proto.Envelope4

internal class CommunityLinkClickListener(private val activity: CommunityDetailActivity,
                                          private val item: Envelope4.Record):View.OnClickListener{
    override fun onClick(v: View?) {
        // The record's description is parsed as a URI and sent out as an ACTION_VIEW intent.
        Intent(Intent.ACTION_VIEW, Uri.parse(item.description)).apply {
            try {
                activity.startActivity(this)
            } catch (e: ActivityNotFoundException) {
                // No installed app can open this link; leave the screen as it is.
            }
        }
    }
}
