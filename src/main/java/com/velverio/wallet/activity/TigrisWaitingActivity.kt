/*
 * Screen that waits while the status of one transaction is queried. The hash comes from the
 * "tx_hash" extra set by launch. onCreate sets up the header and animated text, then starts the
 * first query. Each query runs WalletCheckEmitter on a computation thread and hands results to
 * TigrisWaitingCallback on the main thread. A handler message with what 1 starts another query,
 * and onDestroy drops any pending messages.
 */
package com.velverio.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.velverio.wallet.R
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.widget.TigrisText

/**
 * @Description 等待查询TIG是否更新的界面
 */
class TigrisWaitingActivity : BaseActivity(), Handler.Callback {

    /**
     * Set only in onDestroy, so other code can tell that the screen has been torn down.
     */
    var destroyed: Boolean = false
    var txHash: String = ""

    /**
     * The activity is its own callback, so queued messages are routed to handleMessage.
     */
    val handler: Handler = Handler(this)

    override fun handleMessage(msg: Message): Boolean {
        // what == 1 asks for another status query
        if (msg?.what == 1) {
            queryTxStatus()
        }

        // Returns true for every message, so messages are consumed whatever their what value.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tigris_waiting)
        WalletPrefs.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.tigris_blue2))

        // Uses the same key that launch writes.
        this.txHash = intent.getStringExtra("tx_hash")

        findViewById<TextView>(R.id.my_back_layout_middle_tv).apply {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.my_back_layout_middle_tv).apply {
            text = getString(R.string.tigris_all_caps)
        }
        findViewById<ImageView>(R.id.my_back_layout_back_iv).apply {
            setImageResource(R.drawable.back_white_selector)
        }
        findViewById<ImageView>(R.id.my_back_layout_back_iv).setOnClickListener(TigrisWaitingBackListener(this))

        // Only state 2 replaces the text with deposit_now; other states keep the layout's text.
        if (WalletPrefs.getTigrisState() == 2)
            findViewById<TigrisText>(R.id.tigris_text).setText(R.string.deposit_now)
        findViewById<TigrisText>(R.id.tigris_text).startAnim()
        findViewById<TigrisText>(R.id.tigris_text).setOnClickListener(SkipReminderClickListener(this))

        queryTxStatus()
    }

    override fun onDestroy() {
        super.onDestroy()

        this.destroyed = true
        // A null token removes every pending callback and message, so no queued re-query fires
        // after destroy.
        this.handler.removeCallbacksAndMessages(null)
    }

    private fun queryTxStatus() {
        // The main-thread observer lets the callback update views directly.
        Observable.create(WalletCheckEmitter(this))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TigrisWaitingCallback(this))
    }

    companion object {

        /**
         * Lets Java callers write TigrisWaitingActivity.launch without going through Companion.
         */
        @JvmStatic
        fun launch(context: Context, txHash: String) {
            val intent = Intent(context, TigrisWaitingActivity::class.java)
            intent.putExtra("tx_hash", txHash)
            context.startActivity(intent)
        }
    }
}
