/*
 * Shows the TIGRIS entry screen with a back arrow and two choices, borrow and stake. All three
 * controls use TigrisEntranceClickListener, and an index tells them apart; start launches the
 * screen.
 */
package com.velverio.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.velverio.wallet.R
import com.velverio.wallet.util.WalletPrefs
import kotlinx.android.synthetic.main.activity_tigris_entrance.*

/**
 * TIGRIS入口
 */
class TigrisEntranceActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, TigrisEntranceActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tigris_entrance)
        WalletPrefs.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.tigris_blue2))

        my_back_layout_middle_tv.visibility = View.VISIBLE
        my_back_layout_middle_tv.text = getString(R.string.tigris_all_caps)
        my_back_layout_back_iv.setImageResource(R.drawable.back_white_selector)

        // Indices 0, 1 and 2 tell the shared listener type which control was tapped, so they must
        // stay in step with that listener.
        my_back_layout_back_iv.setOnClickListener(TigrisEntranceClickListener(0, this))
        i_borrow_layout.setOnClickListener(TigrisEntranceClickListener(1, this))
        i_stake_layout.setOnClickListener(TigrisEntranceClickListener(2, this))
    }
}
