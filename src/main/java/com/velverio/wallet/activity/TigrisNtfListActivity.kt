/*
 * Lists the user's notifications. onCreate sets up the header and an adapter over the
 * notifications list, then requests notifications with this activity's Handler. handleMessage
 * appends the returned items and switches an empty-state label on or off.
 */
package com.velverio.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.proto.ListResponse2
import com.velverio.wallet.R
import com.velverio.wallet.adapter.TigrisNtfAdapter
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletRequests
import kotlinx.android.synthetic.main.activity_tigris_ntf_list.*

/**
 * 通知列表
 */
class TigrisNtfListActivity : BaseActivity(), Handler.Callback {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TigrisNtfListActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val handler = Handler(this)
    // The list is passed to TigrisNtfAdapter, so items are added to it in place and the adapter is
    // notified afterwards.
    private val notifications = ArrayList<ListResponse2.ItemList.Item>()
    private lateinit var ntfAdapter: TigrisNtfAdapter

    override fun handleMessage(msg: Message): Boolean {
        when (msg?.what) {
            1026 -> {
                val content = msg.obj
                // Items from each 1026 reply are appended and never cleared, so a second reply
                // adds to the list rather than replacing it.
                if (content is ListResponse2.ItemList) {
                    val data = content.items
                    notifications.addAll(data)
                    ntfAdapter.notifyDataSetChanged()
                }
                // The empty label is updated even when the payload is not an ItemList, so a reply
                // without items and no earlier items shows it.
                if (notifications.isEmpty()) {
                    no_data_tv.visibility = View.VISIBLE
                } else {
                    no_data_tv.visibility = View.GONE
                }
            }
        }
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tigris_ntf_list)
        WalletPrefs.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.tigris_blue2))
        my_back_white_tv_layout.getBackView().setOnClickListener(TigrisNtfListBackListener(this))
        my_back_white_tv_layout.getTitleView().setText(R.string.notifications)
        // The adapter is set before the request starts, so a reply has something to refresh.
        ntfAdapter = TigrisNtfAdapter(activity, notifications)
        recycle_view.setAdapter(ntfAdapter)
        recycle_view.setLayoutManager(LinearLayoutManager(activity))
        WalletRequests.getNotificationsSince(activity, "", 1, handler)
    }
}
