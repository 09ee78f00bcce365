/*
 * Lists notification items from a protobuf reply in a RecyclerView and sends a tap on each card to
 * a screen chosen by the item's ordinal. Each bind parses the item's note into an NtfJumpInfo,
 * fills in the time, title and content, and attaches a new NtfClickListener that holds that item
 * and its parsed info. The inner classes use the adapter's context to start those screens.
 */
package com.velverio.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.proto.ListResponse2
import com.velverio.wallet.R
import com.velverio.wallet.activity.RiskWarningActivity
import com.velverio.wallet.activity.TigrisBillDetailActivity
import com.velverio.wallet.model.NtfJumpInfo
import com.velverio.wallet.util.WalletUtils

class TigrisNtfAdapter(private val context: Context, private val data: ArrayList<ListResponse2.ItemList.Item>) :
        RecyclerView.Adapter<TigrisNtfAdapter.TigrisNtfHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TigrisNtfHolder {
        return TigrisNtfHolder(LayoutInflater.from(context).inflate(R.layout.item_tigris_ntf, null, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: TigrisNtfHolder, position: Int) {
        val ntf = data[position]
        // 解析跳转信息
        val jumpInfo = WalletUtils.parseNtfJumpInfo(ntf.note)

        // version holds seconds, and multiplying by 1000L turns it into milliseconds before
        // formatting, so 1000 becomes 1000000. The L suffix makes the product a Long.
        holder.timeView.text = WalletUtils.formatTimestamp(ntf.version * 1000L)
        holder.titleView.text = ntf.summary
        holder.contentView.text = ntf.link

        // A new listener is set on every bind, so a recycled holder drops the listener left by its
        // previous item.
        holder.cardView.setOnClickListener(NtfClickListener(ntf, jumpInfo))
    }

    /**
     * Ordinal 8 opens the risk warning screen with the notification id, and 9 opens bill detail
     * with the transaction hash parsed from the note. Any other ordinal ignores the tap.
     */
    internal inner class NtfClickListener(private val ntf: ListResponse2.ItemList.Item,
                                          private val jumpInfo: NtfJumpInfo) : View.OnClickListener {
        override fun onClick(view: View) {
            when (ntf.ordinal) {
                // 风险提示
                8 -> {
                    RiskWarningActivity.start(context, ntf.notificationId)
                }
                9 -> {
                    TigrisBillDetailActivity.start(context, jumpInfo.txHash)
                }
            }
        }
    }

    inner class TigrisNtfHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cardView = itemView.findViewById<ViewGroup>(R.id.item_tigris_ntf_card)
        var timeView = itemView.findViewById<TextView>(R.id.item_tigris_ntf_time)
        val titleView = itemView.findViewById<TextView>(R.id.item_tigris_ntf_title)
        val contentView = itemView.findViewById<TextView>(R.id.item_tigris_ntf_content)

        init {
            val view = itemView.findViewById<TextView>(R.id.item_tigris_ntf_more)
        }
    }
}
