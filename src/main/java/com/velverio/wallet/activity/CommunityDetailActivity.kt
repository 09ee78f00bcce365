/*
 * Shows a screen of community links for one of three communities, chosen by an integer extra.
 * onCreate sets the title from that value and asks WalletRequests for the links, passing its own
 * Handler. The reply arrives as message 1100 carrying a record list. Each record is inflated into
 * a row and appended to the section matching its sequence number, and tapping a row is delegated
 * to CommunityLinkClickListener with that record.
 */
package com.velverio.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.Envelope4
import com.velverio.wallet.R
import com.velverio.wallet.util.WalletRequests

class CommunityDetailActivity : BaseActivity(), Handler.Callback {
    /**
     * Copied from the "operate_type" extra in onCreate. The values 0, 1 and 2 pick the title, and
     * the same value is sent with the link request. Any other value leaves the title as the layout
     * set it.
     */
    private var operateType = 0
    /**
     * Built with this activity as its callback, so replies posted to it are dispatched to
     * handleMessage below.
     */
    private val handler = Handler(this)

    /**
     * Only code 1100 with a RecordList payload is acted on. Every other message is consumed
     * without effect, because the method always returns true.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg?.what) {
            1100 -> {
                val obj = msg?.obj
                if (obj is Envelope4.RecordList) {
                    val records = obj.records
                    for (info in records) {
                        // Sequence selects the section: 0 appends to the telegram list without
                        // changing its visibility, while 1 to 4 first make their section visible.
                        // A record with any other sequence is dropped. Records sharing a sequence
                        // all append to the same section in list order.
                        when (info.sequence) {
                            0 -> addInfoItem(info, findViewById<LinearLayout>(R.id.telegram_container))
                            1 -> {
                                findViewById<LinearLayout>(R.id.community_detail_twitter).visibility = View.VISIBLE
                                addInfoItem(info, findViewById<LinearLayout>(R.id.twitter_container))
                            }
                            2 -> {
                                findViewById<LinearLayout>(R.id.community_detail_facebook).visibility = View.VISIBLE
                                addInfoItem(info, findViewById<LinearLayout>(R.id.facebook_container))
                            }
                            3 -> {
                                findViewById<LinearLayout>(R.id.community_detail_wechat).visibility = View.VISIBLE
                                addInfoItem(info, findViewById<LinearLayout>(R.id.wechat_container))
                            }
                            4 -> {
                                findViewById<LinearLayout>(R.id.community_detail_kakao).visibility = View.VISIBLE
                                addInfoItem(info, findViewById<LinearLayout>(R.id.kakao_container))
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_detail)
        findViewById<LinearLayout>(R.id.ll_title_back).setOnClickListener(CommunityDetailBackListener(this@CommunityDetailActivity))
        operateType = intent.getIntExtra("operate_type", 0)
        when (operateType) {
            0 -> findViewById<TextView>(R.id.tv_title_name).setText(R.string.ttc_community)
            1 -> findViewById<TextView>(R.id.tv_title_name).setText(R.string.acn_community)
            2 -> findViewById<TextView>(R.id.tv_title_name).setText(R.string.tigris_community)
        }
        // The links come back through handler, so the sections fill in only after this request
        // answers.
        WalletRequests.getCommunityLinks(activity, operateType, handler)
    }

    /**
     * Inflates one row without a parent and appends it after the container's current children.
     * When the name is empty, the prefix keeps its layout text. For example, name "Group" and
     * label "x" show "Group: " before "x".
     */
    private fun addInfoItem(info: Envelope4.Record, layout: ViewGroup) {
        val infoView = View.inflate(activity, R.layout.item_community, null)
        val tvName = infoView.findViewById<TextView>(R.id.item_community_pre)
        val tvValue = infoView.findViewById<TextView>(R.id.item_community_url)
        if (info.name.isNotEmpty()) {
            tvName.text = "${info.name}: "
        }
        tvValue.text = info.label
        layout.addView(infoView, layout.childCount)
        infoView.setOnClickListener(CommunityLinkClickListener(this@CommunityDetailActivity, info))
    }

    companion object {

        @JvmStatic
        fun start(context: Context, operateType: Int) {
            val starter = Intent(context, CommunityDetailActivity::class.java)
            starter.putExtra("operate_type", operateType)
            context.startActivity(starter)
        }
    }

}
