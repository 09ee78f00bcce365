/*
 * Shows a full-screen payment pop-up for a merchant order and then drives the payment through a
 * chain of handler messages. show() binds the views, fills in the order details and computes the
 * gas fee. The 1038 reply carries the order detail into handleOrderStatus. That method checks
 * balances and starts either a native payOrder call or, for tokens, an allowance query. The
 * handler then runs the approve or payTokenOrder steps and reports success or failure on the pay
 * button. order, token, gasWei, txInfo, password and retryCount are shared across these steps, so
 * show() and the password must be set before the handler messages arrive.
 */
package com.velverio.wallet.widget

import android.graphics.PixelFormat
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import app.proto.BillItem
import app.proto.Detail
import app.proto.LabeledRecord
import com.velverio.wallet.R
import com.velverio.wallet.activity.BaseActivity
import com.velverio.wallet.cache.ContractStore
import com.velverio.wallet.cache.TokenDao
import com.velverio.wallet.model.TokenModel
import com.velverio.wallet.util.ContractCalls
import com.velverio.wallet.util.ToastUtil
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletRequests
import com.velverio.wallet.util.WalletUtils
import java.math.BigDecimal
import java.math.BigInteger

/**
 * <p>
 * 支付的弹窗
 * </p>
 */

class PayWindow(activity: BaseActivity) : BasePopup(activity) {
    private lateinit var llContent: View
    private lateinit var ivClose: ImageView
    private lateinit var tcOrderNum: TitleContentOneLineView
    private lateinit var tcMerchantName: TitleContentOneLineView
    private lateinit var tcOrderContent: TitleContentOneLineView
    private lateinit var tcAmount: TitleContentOneLineView
    private lateinit var tcGasFee: TitleContentOneLineView
    private lateinit var statePay: StateLayout
    /**
     * The order being paid. show() sets it, and a 1038 reply replaces it with a fresh detail. The
     * success branch dereferences it with !!.
     */
    var order: Detail? = null
    /**
     * Looked up by the order's tokenId in show(). It decides whether handleOrderStatus takes the
     * native or the token path, and it supplies tokenAddress for the contract calls.
     */
    private var token: TokenModel? = null
    /**
     * lateinit, and assigned outside this class. The success branch and the 10004/10007/10025
     * failure branch both dismiss it, so it must be assigned before either message arrives.
     */
    lateinit var pwdWindow: PasswordPopup
    var listener: DoneListener? = null
    private var callback: TxHashCallback? = null
    /**
     * Cap for re-uploading the transaction record on 1010. show() seeds it, so a caller can pass a
     * non-zero value to allow fewer retries.
     */
    private var retryCount: Int = 0
    /**
     * Built when the window is constructed, so its messages run on the Looper of the constructing
     * thread. Every contract call and request below replies to it.
     */
    val handler2 = PayHandler()
    /**
     * Set by the caller before paying. payOrder uses it, and the token branches pass it to
     * decryptPrivateKey.
     */
    var password = ""
    /**
     * One BillItem is reused across orders. handleOrderStatus fills it, and it is uploaded on
     * success and again on each 1010 retry.
     */
    private var txInfo = BillItem()
    /**
     * gasPrice × gasLimit in wei, computed in show(). The balance checks in handleOrderStatus
     * compare against it, so show() must run first or the value stays zero or stale.
     */
    private var gasWei =BigDecimal.ZERO
    /**
     * Binds the pop-up's views and wires the close and pay buttons to their listeners. show()
     * repeats the same steps on a freshly inflated view.
     */
    override fun createView(): View {
        val view = View.inflate(mActivity, R.layout.window_pay_layout, null)
        llContent = view.findViewById(R.id.ll_content)
        ivClose = view.findViewById(R.id.iv_close)
        tcOrderNum = view.findViewById(R.id.merchant_order_num)
        tcMerchantName = view.findViewById(R.id.merchant_name)
        tcOrderContent = view.findViewById(R.id.merchant_order_content)
        tcAmount = view.findViewById(R.id.amount_ttc)
        tcGasFee = view.findViewById(R.id.gas_fee)
        statePay = view.findViewById(R.id.stv_pay)
        tcAmount.contentView.maxLines = 5
        ivClose.setOnClickListener(DoneClickListener(this))
        statePay.setOnClickListener(PayClickListener(this))
        return view
    }

    /**
     * A full-screen translucent window attached to the activity's window through its application
     * window token. This lets the pop-up cover the whole screen above the activity.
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
     * A null order does nothing. Otherwise any visible copy is dismissed and replaced by a new
     * view, so two pop-ups never stack.
     */
    fun show(p: Detail?,retryCount: Int) {
        p?.let {
            if (isAttached || isVisible) {
                dismiss()
            }
            // A new view is inflated on every show, so the lateinit view fields always refer to
            // the pop-up currently added to the window.
            val view = View.inflate(mActivity, R.layout.window_pay_layout, null)
            llContent = view.findViewById(R.id.ll_content)
            ivClose = view.findViewById(R.id.iv_close)
            tcOrderNum = view.findViewById(R.id.merchant_order_num)
            tcMerchantName = view.findViewById(R.id.merchant_name)
            tcOrderContent = view.findViewById(R.id.merchant_order_content)
            tcAmount = view.findViewById(R.id.amount_ttc)
            tcGasFee = view.findViewById(R.id.gas_fee)
            statePay = view.findViewById(R.id.stv_pay)
            tcAmount.contentView.maxLines = 5
            ivClose.setOnClickListener(DoneClickListener(this))
            statePay.setOnClickListener(PayClickListener(this))
            contentView = view
            val showAnimation = AnimationSet(false)
            showAnimation.addAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.fade_in))
            showAnimation.addAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in))
            llContent.startAnimation(showAnimation)
            // If addView fails, only the stack trace is printed. The fields below are still
            // filled, even though nothing is on screen.
            try {
                windowManager.addView(contentView, layoutParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            order = p
            this.retryCount = retryCount
            // The token must be looked up before handleOrderStatus runs, because it selects the
            // native or token payment path there.
            token = TokenDao.getById(p.tokenId)
            order?.let {
                tcOrderNum.contentView.text = it.orderNum
                tcMerchantName.contentView.text = it.merchantName
                tcOrderContent.contentView.text = it.orderContent
                try {
                    // amount arrives in wei and is divided by ETHER_IN_WEI for display. If parsing
                    // or dividing throws, the rest of this block is skipped, and the amount and
                    // gas fee fields and gasWei are left as they were.
                    val ether = BigDecimal(it.amount).divide(ContractCalls.ETHER_IN_WEI)
                    val amount=WalletUtils.formatLargeNumber(ether)
                    tcAmount.contentView.text ="$amount${token?.symbol}"
                    val gasPrice = it.gasPrice
                    val gasLimit = it.gasLimit
                    // Example: a gasPrice of 1000000000 and a gasLimit of 21000 give gasWei =
                    // 21000000000000. The label shows that value divided by ETHER_IN_WEI.
                    gasWei = BigDecimal(gasPrice).multiply(BigDecimal(gasLimit))
                    tcGasFee.contentView.text = "${gasWei.divide(ContractCalls.ETHER_IN_WEI)}TTC"
                }catch (e:Exception){
                    // ignore
                }

            }

        }
    }

	//返回1需要支付
    private fun handleOrderStatus(d : Detail?) {
        // A null detail is ignored. Only status 1 starts a payment, and every other status just
        // shows a toast.
        d?:return
        when (d.status) {
            1 -> {
                // Builds the local transaction record that is uploaded after a successful send.
                // txType 10 and status 4 are fixed for this kind of payment.
                txInfo.txType = 10
                txInfo.fromAddress = WalletPrefs.getTtcAddress()
                txInfo.toAddress = d.toAddress
                txInfo.gasLimit = d.gasLimit
                txInfo.gasPrice = d.gasPrice
                txInfo.timestamp = System.currentTimeMillis()
                txInfo.status = 4
                txInfo.memo = d.orderContent
                txInfo.fromAddress = WalletPrefs.getTtcAddress()
                txInfo.txHash = d.txHash
				txInfo.orderData = WalletUtils.buildOrderId(d.orderId,d.tokenId)
				txInfo.tokenId =d.tokenId
                // A native order (tokenId 0) fills value, and a token order fills tokenValue. Each
                // branch below reads only its own field.
                if (d.tokenId == 0) {
                    txInfo.value = d.amount
                } else {
                    txInfo.tokenValue = d.amount
                }
                (mActivity as BaseActivity).showLoading(false)
                try {
                    val toAddress =WalletUtils.normalizeToHex(d.toAddress)
                    // The native path is taken only when token was found and its tokenId is 0. A
                    // null token falls through to the token path.
                    if (token !=null && token?.tokenId ==0) {
                        val spending = BigDecimal(txInfo.value)
                        val available = TokenDao.getAvailableBalance()
                        // The check is strict. With a value of 1000 and a gasWei of 500, the
                        // balance must be at least 1501, and a balance of exactly 1500 shows the
                        // not-enough error.
                        if(available.compareTo(spending.add(gasWei))>0){
                            // The transaction outcome comes back to handler2 as one of the success
                            // or failure codes handled in PayHandler.
                            ContractCalls.payOrder(WalletPrefs.getKeystore(), password, toAddress,BigInteger(txInfo.value), null, null ,txInfo.orderData,handler2)
                        }else{
                            (mActivity as BaseActivity).dismissLoading()
                            statePay.showError(R.string.string_id_balance_not_enough, true)
                        }
                    } else {
                        //代币支付
                        //检测TTC是否足够
                        val spending = BigDecimal(txInfo.tokenValue)
                        val available =TokenDao.getById(d.tokenId).availableSum
                        // Token payment first needs the availableSum of the order's token strictly above
                        // the token amount. After that, the native balance must still exceed the
                        // gas fee.
                        if(available.toBigDecimal().compareTo(spending) <=0){
                            (mActivity as BaseActivity).dismissLoading()
                            statePay.showError(R.string.string_id_balance_not_enough, true)
                        }else{
                            if (TokenDao.getAvailableBalance()
                                .compareTo(gasWei) > 0
                            ) {
                                val from = WalletPrefs.getTtcAddress()
                                val tokenAddress = token?.tokenAddress
                                // Asks how much the tokenPay contract may spend on the user's
                                // behalf. The answer comes back to handler2, where the
                                // approve-or-pay decision is made.
                                ContractCalls.getAllowance(
                                    from, tokenAddress, ContractStore.getAddress("tokenPay"), handler2)
                            } else {
                                (mActivity as BaseActivity).dismissLoading()
                                statePay.showError(R.string.no_enough_ttc_for_gas, true)
                            }
                        }

                    }
                } catch (e: Exception) {
                    // Any parse or call failure is turned into a 10004 message. The handler then
                    // shows the payment failure and the exception message as a toast.
                    var s= e.toString()
                    val msg = Message.obtain()
                    msg.what = 10004
                    msg.obj = e.message
                    handler2.sendMessage(msg)
                }
            }
            // Statuses 2 to 5 only inform the user, and no payment is attempted.
            2->{
                ToastUtil.showShortRes(R.string.order_is_verifying)
            }
            3->{
                ToastUtil.showShortRes(R.string.order_is_finish)
            }
            4->{
                ToastUtil.showShortRes(R.string.order_overdue)
            }
            5->{
                ToastUtil.showShortRes(R.string.order_invalid)
            }
            else->{
                ToastUtil.showShortRes(0)
            }
        }

    }


    /**
     * Only 10003 and 10004 change the pay button, and any other status is ignored. The handler
     * maps all of its success and failure codes onto these two.
     */
    fun onPayResult(status:Int){
        if(status==10003){
            statePay.showMessage(R.string.pay_success,false)
        }else if(status==10004){
            statePay.showError(R.string.pay_failure,true)
        }
    }

    fun setCallback(callback: TxHashCallback) {
        this.callback = callback
    }

    fun setDismissListener(listener: DoneListener?) {
        this.listener = listener
    }

    interface TxHashCallback {
        fun onTxHash(txHash: String)
    }

    interface DoneListener {
        fun done()
    }

    /**
     * Receives every reply from the order request, the contract calls and the record upload, and
     * moves the payment to its next step.
     */
    inner class PayHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg!!.what) {
                // The order-detail reply. Only a LabeledDetail payload replaces order and
                // continues into handleOrderStatus.
                1038 -> {
                    (mActivity as BaseActivity).dismissLoading()
                    val v = msg.obj
                    if (v is LabeledRecord.LabeledDetail) {
                        order = v.detail
                        handleOrderStatus(order)
                    }
                }

                // A failed detail request. The loading indicator is cleared, and a String payload
                // is shown as a toast.
                1039 -> {
                    (mActivity as BaseActivity).dismissLoading()
                    val tips = msg.obj
                    if (tips is String) {
                        ToastUtil.showShortOrNull(tips)
                    }
                }

                1010->{
                    // The transaction record is uploaded again at most 5 times. The count belongs
                    // to this window instance and starts from the value passed to show.
                    if (retryCount < 5) {
                        WalletRequests.sendTransaction(mActivity, txInfo,handler2)
						retryCount++
                    }

                }
				// Closes the pop-up when this message arrives.
				1009->{
					dismiss()
				}
                // Success codes from the send. The button shows success first, then the hash is
                // copied into order and txInfo before the record upload and the callback.
                10003, 10006, 10024 -> {
                    (mActivity as BaseActivity).dismissLoading()
                    pwdWindow.dismiss()
                    onPayResult(10003)
                    val txhash = msg.obj
                    if (txhash is String) {
                        order!!.txHash = txhash
                        txInfo.txHash = txhash
                    }
                    // Uploads the record. A 1010 reply to this request triggers the capped retry
                    // above.
                    WalletRequests.sendTransaction(mActivity, txInfo,handler2)

                    // When msg.obj is not a String, the callback receives whatever hash order
                    // already held. order must already be set, by show() or the 1038 reply.
                    callback?.onTxHash(order!!.txHash)
                }
                // Allowance and approval replies. On 10010, a zero allowance triggers an approve
                // for the full amount, a non-zero allowance below the amount (for example 200
                // against 500) triggers an approve of zero, and anything else pays. On 10012, only
                // a zero allowance approves and any non-zero allowance pays. msg.obj must be a
                // BigInteger.
                10010, 10012 -> {
                    val allowance = msg.obj as BigInteger
                    val spending =BigInteger(txInfo.tokenValue)
					if(allowance==BigInteger.ZERO){
						//允许合约tokenPay转移智能合约置的额度
						val from = WalletPrefs.getTtcAddress()
						val privateKey = WalletPrefs.decryptPrivateKey(password)
						val tokenAddress = token?.tokenAddress
						ContractCalls.approveToken(from,spending, privateKey,tokenAddress,ContractStore.getAddress("tokenPay"),handler2)
					}else{
						var isUnapprove=false
						if( msg.what== 10010&& allowance < spending ){
							isUnapprove=true
						}
						if(isUnapprove){
							val from = WalletPrefs.getTtcAddress()
							val privateKey = WalletPrefs.decryptPrivateKey(password)
							val tokenAddress = token?.tokenAddress
							ContractCalls.approveToken(from,BigInteger.ZERO, privateKey,tokenAddress,ContractStore.getAddress("tokenPay"),handler2)

						}else{
							val from = WalletPrefs.getTtcAddress()
							val toAddress =order?.toAddress
							val privateKey =WalletPrefs.decryptPrivateKey(password)
							val tokenAddress = token?.tokenAddress
							// The order id is rebuilt from the current order. If order is null,
							// the tokenId falls back to 1.
							ContractCalls.payTokenOrder(from,toAddress,spending,privateKey,tokenAddress,ContractStore.getAddress("tokenPay"),WalletUtils.buildOrderId(order?.orderId,order?.tokenId
									?: 1),handler2)
						}

					}
                }
				// A failure that only clears loading and marks the button failed. Unlike 10004, it
				// leaves the password pop-up open.
				10011 -> {
					(mActivity as BaseActivity).dismissLoading()
					onPayResult(10004)
				}


				// The same as 10011, but a String payload is also shown as a toast.
				10013 -> {
                    (mActivity as BaseActivity).dismissLoading()
                    onPayResult(10004)
                    val v = msg.obj
                    if (v is String) {
                        ToastUtil.showShortOrNull(v)
                    }
                }
                // A failure that also closes the password pop-up, unlike 10011 and 10013.
                10004, 10007, 10025-> {
                    (mActivity as BaseActivity).dismissLoading()
                    pwdWindow.dismiss()
                    onPayResult(10004)
                    val v = msg.obj
                    if (v is String) {
                        ToastUtil.showShortOrNull(v)
                    }
                }
                // Only clears the loading indicator. The button and the pop-ups are left as they
                // are.
                10005 -> {
                    (mActivity as BaseActivity).dismissLoading()
                }

            }
        }
    }


}
