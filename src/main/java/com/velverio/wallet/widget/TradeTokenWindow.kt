/*
 * Shows a full-screen confirmation popup for a token trade, attached to the activity's window.
 * show() inflates a fresh layout and binds its rows. It then wires the close and done buttons,
 * plays a fade and slide-up animation on the content panel, adds the view through the window
 * manager, and fills the rows from its arguments. createView() builds the same view tree without
 * filling it. After the trade is submitted, showResult() reports the outcome on the done button
 * and schedules the dismissal only on success.
 */
package com.velverio.wallet.widget

import android.app.Activity
import android.graphics.PixelFormat
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velverio.wallet.R
import com.velverio.wallet.util.WalletUtils
import java.math.BigDecimal

class TradeTokenWindow(activity: Activity) : BasePopup(activity) {
    /**
     * These references are reassigned on every show() or createView(), so they point at the most
     * recently inflated layout; calling showResult() before either has run reads an uninitialized
     * lateinit and throws.
     */
    private lateinit var llContent: View
    private lateinit var ivClose: ImageView
    private lateinit var itemType: TitleContentOneLineView
    private lateinit var itemPrice: TitleContentOneLineView
    private lateinit var itemQuantity: TitleContentOneLineView
    private lateinit var itemTotalTTC: TitleContentOneLineView
    private lateinit var itemGasFee: TitleContentOneLineView
    private lateinit var stvDone: StateTextView

    fun show(type: Int, price: String, quantity: String, tokenSymbol: String, totalTTC: BigDecimal, gas: String) {
        // Tears down the current popup first when it is attached or visible, so each call starts
        // from a newly inflated layout.
        if (isAttached() || isVisible()) {
            dismiss()
        }

        val rootView = View.inflate(mActivity, R.layout.window_trade_token_layout, null)
        llContent = rootView.findViewById(R.id.ll_content)
        ivClose = rootView.findViewById(R.id.iv_close)
        val titleView = rootView.findViewById<TextView>(R.id.tv_title)
        itemType = rootView.findViewById(R.id.wn_trade_type)
        itemPrice = rootView.findViewById(R.id.wn_trade_token_price)
        itemQuantity = rootView.findViewById(R.id.wn_trade_token_quantity)
        itemTotalTTC = rootView.findViewById(R.id.wn_trade_token_total_ttc)
        itemGasFee = rootView.findViewById(R.id.wn_gas_fee)
        stvDone = rootView.findViewById(R.id.stv_done)

        ivClose.setOnClickListener(HostClickListener(this))
        stvDone.setOnClickListener(CallbackClickListener(this))
        contentView = rootView

        val showAnimation = AnimationSet(false)
        showAnimation.addAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.fade_in))
        showAnimation.addAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in))
        llContent.startAnimation(showAnimation)

        // A failure to add the window is only logged, and the method still goes on to fill the
        // rows below.
        try {
            windowManager.addView(contentView, layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 1 = buy, 2 = sell, anything else = cancel order
        when (type) {
            1 -> {
                itemType.contentView.setText(R.string.trade_type_buy)
                itemType.contentView.setTextColor(ContextCompat.getColor(llContent.context, R.color.ttc_green))
            }
            2 -> {
                itemType.contentView.setText(R.string.trade_type_sell)
                itemType.contentView.setTextColor(ContextCompat.getColor(llContent.context, R.color.ttc_red))
            }

            else -> {
                itemType.contentView.setText(R.string.cancel_order)
                itemType.contentView.setTextColor(ContextCompat.getColor(llContent.context, R.color.ttc_black))
            }
        }

        // Each string amount goes through the BigDecimal constructor, which throws
        // NumberFormatException on blank or non-numeric input such as "1,5". Price, total and gas
        // are labelled TTC, while quantity is labelled with tokenSymbol, so quantity "3" with
        // symbol "ABC" shows the formatted 3 followed by " ABC".
        itemPrice.contentView.text = "${WalletUtils.formatLargeNumber(BigDecimal(price))} TTC"
        itemQuantity.contentView.text = "${WalletUtils.formatLargeNumber(BigDecimal(quantity))} $tokenSymbol"
        itemTotalTTC.contentView.text = "${WalletUtils.formatLargeNumber(totalTTC)} TTC"
        itemGasFee.contentView.text = "${WalletUtils.formatLargeNumber(BigDecimal(gas))} TTC"
    }

    override fun createView(): View {
        val rootView = View.inflate(mActivity, R.layout.window_trade_token_layout, null)
        llContent = rootView.findViewById(R.id.ll_content)
        ivClose = rootView.findViewById(R.id.iv_close)
        val titleView = rootView.findViewById<TextView>(R.id.tv_title)
        itemType = rootView.findViewById(R.id.wn_trade_type)
        itemPrice = rootView.findViewById(R.id.wn_trade_token_price)
        itemQuantity = rootView.findViewById(R.id.wn_trade_token_quantity)
        itemTotalTTC = rootView.findViewById(R.id.wn_trade_token_total_ttc)
        itemGasFee = rootView.findViewById(R.id.wn_gas_fee)
        stvDone = rootView.findViewById(R.id.stv_done)

        ivClose.setOnClickListener(HostClickListener(this))
        stvDone.setOnClickListener(CallbackClickListener(this))

        return rootView
    }

    /**
     * Describes a full-screen, translucent attached-dialog window that uses the activity's
     * application window token, which ties the popup to that activity's window; the translucent
     * format lets transparent parts of the layout show the screen beneath.
     */
    override fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.token = mActivity.window.decorView.applicationWindowToken
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.format = PixelFormat.TRANSLUCENT
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        return params
    }

    /**
     * On success the message appears as temporary text and the popup is scheduled to close; on
     * failure the error stays on the done button and the window remains open.
     */
    fun showResult(result: String, success: Boolean) {
        if (success) {
            stvDone.showTempText(result)
            postDismiss()
        } else {
            stvDone.showError(result)
        }
    }
}
