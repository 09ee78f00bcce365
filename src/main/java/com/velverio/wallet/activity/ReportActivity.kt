/*
 * onCreate sets the title and back navigation, fills in the address shown, and wires the submit
 * button. No request is sent from this screen. The report is made on the web page that the submit
 * button opens.
 */
package com.velverio.wallet.activity

import android.os.Bundle
import android.widget.TextView
import com.velverio.wallet.R
import com.velverio.wallet.util.ApiUrls
import com.velverio.wallet.util.WalletHelper
import com.velverio.wallet.widget.StateTextView
import com.velverio.wallet.widget.TitleViewWithBackSimple

/**
 * Report for a vote node: shows the node address passed as "errorAddress" and opens the feedback
 * page to send the report.
 */
class ReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        currentPageTitle = getString(R.string.report_node)
        val titleView = findViewById<TitleViewWithBackSimple>(R.id.title_view_with_back)
        titleView.setBigTitle(currentPageTitle)
        titleView.setNaviClickListener { onBackPressed() }
        // A missing extra gives null, and the TextView shows an empty text for it.
        findViewById<TextView>(R.id.report_address_tv).text = intent.getStringExtra("errorAddress")
        findViewById<StateTextView>(R.id.report_submit).setOnClickListener {
            // The address shown above is not passed along. The web page gets only the feedback URL
            // and this screen's title.
            WalletHelper.openWebActivity(activity, ApiUrls.getFeedbackUrl(), currentPageTitle, "")
        }
    }
}
