/*
 * Builds a help screen as a column of rows, one per TIGRIS question. Each row opens the document
 * URL paired with it through HelperLinkClickListener.
 */
package com.velverio.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velverio.wallet.R
import com.velverio.wallet.util.ApiUrls
import com.velverio.wallet.util.WalletPrefs
import kotlinx.android.synthetic.main.activity_tigris_using_helper.*

/**
 * 使用协助
 */
class TigrisUsingHelperActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, TigrisUsingHelperActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tigris_using_helper)
        WalletPrefs.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.tigris_blue2))
        my_back_layout_back_iv.setOnClickListener(TigrisUsingHelperBackListener(this))
        getString(R.string.using_help)
        // names and urls are parallel lists: entry j of one belongs with entry j of the other, so
        // both must keep the same length and order.
        val names = arrayListOf(
            getString(R.string.what_tigris),
            getString(R.string.stable_token_des),
            getString(R.string.obtain_interest),
            getString(R.string.how_withdraw),
            getString(R.string.how_borrow),
            getString(R.string.how_cal_service_rate),
            getString(R.string.when_repay),
            getString(R.string.liquidation_des),
            getString(R.string.what_tigris_reserve)
        )
        // Document ids run from 12 to 20, one per question, in the same order as names.
        val urls = arrayListOf(
            ApiUrls.getDocumentUrl(12),
            ApiUrls.getDocumentUrl(13),
            ApiUrls.getDocumentUrl(14),
            ApiUrls.getDocumentUrl(15),
            ApiUrls.getDocumentUrl(16),
            ApiUrls.getDocumentUrl(17),
            ApiUrls.getDocumentUrl(18),
            ApiUrls.getDocumentUrl(19),
            ApiUrls.getDocumentUrl(20)
        )
        for (j in names.indices) {
            val name = names[j]
            val url = urls[j]
            val group: ViewGroup = container
            val itemView = View.inflate(activity, R.layout.item_using_helper, null)
            itemView.findViewById<TextView>(R.id.item_setting_name).text = name
            // Adding at childCount appends, so rows appear in list order below anything the
            // container already holds.
            group.addView(itemView, group.childCount)
            // Each row gets its own listener built with that row's URL.
            itemView.setOnClickListener(HelperLinkClickListener(this,url))
        }
    }

}
