/*
 * Drives a two-step recharge screen. The first step has an agreement notice and a confirm button;
 * the second shows a deposit address with a QR area. onCreate shows the first step and requests
 * the account. The reply, message 1003, fills in the address and starts a QR callback through
 * WalletPrefs.runAsync. It then records that the address is ready and whether it is confirmed.
 * Click listeners created here, and the companion's static accessors, let other classes in the
 * package read and change that state. RechargeResultHandler also handles copy-button resets, the
 * recharge result, and error messages.
 */
package com.velverio.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.proto.CountedRecordB
import app.proto.EthAddressProtos
import com.velverio.wallet.R
import com.velverio.wallet.util.ToastUtil
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletRequests
import com.velverio.wallet.util.WalletUtils
import com.velverio.wallet.widget.StateTextView
import com.velverio.wallet.widget.TitleViewWithBack
import kotlin.jvm.internal.Ref

class RechargeActivity : BaseActivity() {
    /**
     * Set true once an address reply arrives. Other classes read it through the companion.
     */
    private var addressReady = false
    /**
     * Taken from the address reply. While it is false, showQrCodeStep disables the state button
     * and shows the confirming text.
     */
    private var confirmed = false
    private val resultHandler = RechargeResultHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        showFirstStep()
        WalletRequests.getAccount(activity, resultHandler)
    }

    /**
     * Shows the first-step views and hides the QR views, then wires the agreement link, the close
     * button and the confirm button. showQrCodeStep later rebinds this same state button, so
     * whichever of the two ran last decides what a click does.
     */
    fun showFirstStep() {
        val recharge_first_layout = findViewById<LinearLayout>(R.id.recharge_first_layout)
        recharge_first_layout.visibility = View.VISIBLE
        val recharge_des_agreement_tv = findViewById<TextView>(R.id.recharge_des_agreement_tv)
        recharge_des_agreement_tv.visibility = View.VISIBLE
        val recharge_qrcode_layout = findViewById<LinearLayout>(R.id.recharge_qrcode_layout)
        recharge_qrcode_layout.visibility = View.GONE
        val recharge_qrcode_tips = findViewById<TextView>(R.id.recharge_qrcode_tips)
        recharge_qrcode_tips.visibility = View.GONE
        val tip1 = getString(R.string.recharge_des_tips)
        val tip2 = getString(R.string.recharge_des_tips_agreement)

        findViewById<TextView>(R.id.recharge_des_agreement_tv).movementMethod = LinkMovementMethod.getInstance()//设置超链接可以被点击
        // A transparent highlight keeps a tapped link from being painted in a highlight colour.
        findViewById<TextView>(R.id.recharge_des_agreement_tv).highlightColor = resources.getColor(R.color.transparent)
        // Builds the agreement text from both tip strings, the green colour and a HelpLinkSpan
        // bound to this activity.
        WalletUtils.highlightText(this, findViewById<TextView>(R.id.recharge_des_agreement_tv), tip1, tip2, R.color.ttc_green, HelpLinkSpan(this))
        findViewById<TitleViewWithBack>(R.id.title_view_with_back).setBackButton(R.drawable.close_black_selector, RechargeCloseListener(this@RechargeActivity))
        findViewById<StateTextView>(R.id.recharge_state_layout).setOnClickListener(RechargeConfirmClickListener(this@RechargeActivity))
    }

    /**
     * Swaps visibility to the QR views, resets the copy button to its clickable state, and binds
     * the copy link and the state button to listeners with modes 0 and 1.
     */
    fun showQrCodeStep() {
        val recharge_first_layout = findViewById<LinearLayout>(R.id.recharge_first_layout)
        recharge_first_layout.visibility = View.GONE
        val recharge_des_agreement_tv = findViewById<TextView>(R.id.recharge_des_agreement_tv)
        recharge_des_agreement_tv.visibility = View.GONE
        val recharge_qrcode_layout = findViewById<LinearLayout>(R.id.recharge_qrcode_layout)
        recharge_qrcode_layout.visibility = View.VISIBLE
        val recharge_qrcode_tips = findViewById<TextView>(R.id.recharge_qrcode_tips)
        recharge_qrcode_tips.visibility = View.VISIBLE
        setCopyButtonStyle(0)
        findViewById<StateTextView>(R.id.recharge_state_layout).setPersistentText(R.string.i_have_confirmed_next)
        findViewById<TextView>(R.id.recharge_qrcode_copy).setOnClickListener(RechargeClickListener(0, this))
        findViewById<StateTextView>(R.id.recharge_state_layout).setOnClickListener(RechargeClickListener(1, this))
        // For an address that is not yet confirmed, the button is disabled and its text is
        // replaced by the confirming label, right after the next-step label was set.
        if (!confirmed) {
            findViewById<StateTextView>(R.id.recharge_state_layout).applyDisabledStyle()
            findViewById<StateTextView>(R.id.recharge_state_layout).setText(R.string.recharge_confirming)
        }
    }

    /**
     * A flag of 0 restores the green, underlined, clickable copy action. Any other value shows a
     * black, non-clickable "copied" state. Handler message 1 resets it with 0.
     */
    private fun setCopyButtonStyle(flag: Int) {
        if (flag != 0) {
            findViewById<TextView>(R.id.recharge_qrcode_copy).setText(R.string.copied)
            findViewById<TextView>(R.id.recharge_qrcode_copy).setTextColor(ContextCompat.getColor(this, R.color.ttc_black))
            findViewById<TextView>(R.id.recharge_qrcode_copy).paint.isUnderlineText = false
            findViewById<TextView>(R.id.recharge_qrcode_copy).isClickable = false
        } else {
            findViewById<TextView>(R.id.recharge_qrcode_copy).setText(R.string.string_id_copy_address)
            findViewById<TextView>(R.id.recharge_qrcode_copy).setTextColor(ContextCompat.getColor(this, R.color.ttc_green))
            findViewById<TextView>(R.id.recharge_qrcode_copy).paint.isUnderlineText = true
            findViewById<TextView>(R.id.recharge_qrcode_copy).isClickable = true
        }
    }

    /**
     * Handles code 1 (copy-button reset), 1003 (address reply), 1004 (error string), 1040
     * (recharge result) and 1041 (recharge error); other codes are ignored. Both 1040 and 1041
     * dismiss the loading indicator before reading the payload.
     */
    inner class RechargeResultHandler : Handler() {
        val rechargeActivity: RechargeActivity get() = this@RechargeActivity

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg?.what) {
                1 -> updateCopyButton(this@RechargeActivity, 0)
                1003 -> {
                    val obj = msg?.obj
                    if (obj is EthAddressProtos.EthAddressData) {
                        // The address data is wrapped in a Ref so the QR callback and this handler
                        // hold the same reference.
                        val dataRef = Ref.ObjectRef<EthAddressProtos.EthAddressData>()
                        dataRef.element = obj
                        findViewById<TextView>(R.id.recharge_qrcode_eth_address).text = dataRef.element.address
                        // By this point the address text is already set. The ready and confirmed
                        // flags are set right after the callback is handed off.
                        WalletPrefs.runAsync(RechargeQrCodeCallback(this, dataRef))
                        setAddressReady(this@RechargeActivity, true)
                        setConfirmed(this@RechargeActivity, dataRef.element.confirmed)
                    }
                }
                1004 -> {
                    val obj = msg?.obj
                    if (obj is String) {
                        val errStr = obj
                        if (errStr.length > 0) {
                        }
                    }
                }
                1040 -> {
                    dismissLoading()
                    val obj = msg?.obj
                    if (obj is CountedRecordB.CountHolderB) {
                        val countHolderB = obj
                        // A count of 1 shows a no-token error on the state button. A count of 2
                        // shows a temporary success text and a success dialog whose dismissal goes
                        // to RechargeDialogDismissListener. Any other count changes nothing beyond
                        // the dismissed loading indicator.
                        when (countHolderB.count) {
                            1 -> findViewById<StateTextView>(R.id.recharge_state_layout).showError(getString(R.string.recharge_err_no_token))
                            2 -> {
                                findViewById<StateTextView>(R.id.recharge_state_layout).showTempRes(R.string.recharge_suc)
                                WalletPrefs.showConfirmCancelDialog(
                                    activity,
                                    getString(R.string.recharge_suc),
                                    getString(R.string.recharge_suc_content),
                                    getString(R.string.confirm),
                                    RechargeDialogDismissListener(this),
                                    false
                                )
                            }
                        }
                    }
                }
                1041 -> {
                    dismissLoading()
                    val obj = msg?.obj
                    if (obj is String) {
                        val errStr = obj
                        ToastUtil.showShortOrNull(errStr)
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {

        /**
         * These static accessors let listeners in this package read and update the activity's
         * private state. start launches the screen with no extras.
         */
        @JvmStatic
        fun getResultHandler(activity: RechargeActivity) = activity.resultHandler
        fun isAddressReady(activity: RechargeActivity) = activity.addressReady
        fun setAddressReady(activity: RechargeActivity, ready: Boolean) {
            activity.addressReady = ready
        }

        fun setConfirmed(activity: RechargeActivity, confirmed: Boolean) {
            activity.confirmed = confirmed
        }

        @JvmStatic
        fun updateCopyButton(activity: RechargeActivity, flag: Int) {
            activity.setCopyButtonStyle(flag)
        }

        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, RechargeActivity::class.java)
            context.startActivity(starter)
        }
    }
}
