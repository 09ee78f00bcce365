/*
 * Runs a QR scan screen and turns the decoded text into navigation. Text can come from
 * ScanQRCameraLayout once CAMERA permission is granted, or from one picture picked in
 * PhotoSelectActivity and decoded on RxJava's computation scheduler. handleScanResult, reachable
 * from outside through dispatchResult, sorts the text into order links, node links, token payment
 * links, other web links, and plain addresses. When the screen was opened with source 15, an
 * address goes back to the caller with result code 16 instead of opening TransactionActivity.
 * ResultHandler handles the messages that follow an order lookup or a payment.
 */
package com.velverio.wallet.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.proto.LabeledRecord
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.velverio.wallet.R
import com.velverio.wallet.util.ToastUtil
import com.velverio.wallet.util.WalletHelper
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletRequests
import com.velverio.wallet.util.WalletUtils
import com.velverio.wallet.widget.PayWindow
import com.zhaoshuang.photoselectlib.view.PhotoSelectActivity
import com.zhaoss.scanqrcodelib.ScanQRCameraLayout
import java.util.HashMap

class ScanQRCodeActivity : BaseActivity() {

    /**
     * Holds the request code that start() used. The value 15 switches address results from opening
     * TransactionActivity to returning them through setResult(16).
     */
    private var source = 0
    private var isWebsite = false
    private var isSpecialType = false
    /**
     * Set to true once a PayWindow is shown for an order in state 1. While it is true, onResume
     * leaves the camera layout alone.
     */
    var scanned = false

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Same lazy cache as elsewhere: a null lookup is stored, but it is retried on every call
     * because the check is on v == null.
     */
    fun getViewById(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()

        var v = viewCache!![resId]
        if (v == null) {
            v = findViewById(resId)
            viewCache!![resId] = v
        }

        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr_code)

        val activity = mContext

        // Status bar flags are changed only when the app is not in fullscreen mode.
        if (!WalletPrefs.isFullscreen(activity)) {
            val sdkInt = Build.VERSION.SDK_INT
            activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            WalletPrefs.setStatusBarDarkMode(activity, 0, false)
        }
        WalletPrefs.clearSemiTransparentStatusBar(mContext!!)

        // The title bar's top margin is set to the status bar height so that the title sits below
        // the status bar rather than under it.
        val layoutParams = findViewById<LinearLayout>(R.id.ll_title).layoutParams as ViewGroup.MarginLayoutParams
        // status bar height, or -1 when the system dimension is missing
        val identifier = activity!!.resources.getIdentifier("status_bar_height", "dimen", "android")
        layoutParams.topMargin = if (identifier > 0) activity.resources.getDimensionPixelSize(identifier) else -1
        findViewById<LinearLayout>(R.id.ll_title).layoutParams = layoutParams
        // Defaults to 0 when the extra is missing, which keeps the TransactionActivity path for
        // addresses.
        source = intent.getIntExtra("source", 0)

        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(ScanQRClickListener(0, this))
        findViewById<ImageView>(R.id.iv_photo).setOnClickListener(ScanQRClickListener(1, this))

        findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).a(ScanResultCallback(this))
        // With CAMERA already granted, the camera layout is shown at once. Otherwise permission is
        // requested with code 11, and the answer arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity!!,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).visibility = View.VISIBLE
            findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).a()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 11)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request 11 is the camera permission asked for in onCreate. If it is refused, the camera
        // layout is hidden and a prompt with an underlined settings link is shown instead.
        if (requestCode == 11) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).visibility = View.VISIBLE
                findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).a()
            } else {
                findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).visibility = View.GONE
                findViewById<TextView>(R.id.tv_goto_setting).paint.isUnderlineText = true
                findViewById<RelativeLayout>(R.id.rl_camera_permission).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_goto_setting).setOnClickListener(GotoSettingClickListener(this))
            }
        } else if (requestCode == getPhotoRequestCode()) {
            // When request getPhotoRequestCode() (12) is granted, PhotoSelectActivity opens in
            // single mode with at most one item. Its reply comes to onActivityResult under request
            // code 100.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val activity = mContext
                val intent = Intent(activity, PhotoSelectActivity::class.java)
                intent.putExtra("intent_max_photo", 1)
                intent.putExtra("intent_mode_media", 401)
                intent.putExtra("intent_mode_local", 502)
                intent.putExtra("intent_is_single_mode", true)
                activity.startActivityForResult(intent, 100)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On return to the screen, the camera layout is shown again only if b() returns false,
        // CAMERA is granted, and no payment window has set scanned.
        if (!findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).b() && ContextCompat
                .checkSelfPermission(mContext!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (!scanned) {
                findViewById<RelativeLayout>(R.id.rl_camera_permission).visibility = View.GONE
                findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).visibility = View.VISIBLE
                findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).a()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked here. Only an OK result with data whose result_type is 2 is
        // read, and a missing result_type counts as 2.
        if (resultCode == RESULT_OK && data != null) {
            if (data.getIntExtra("result_type", 2) == 2) {
                val photoUris = data.getSerializableExtra("result_photos") as ArrayList<String>?

                if (photoUris!!.size > 0) {
                    // Only the first picked path is decoded. The subscribe chain runs the decoding
                    // on the computation scheduler and delivers the result to QrScanObserver on
                    // the main thread.
                    val path = photoUris[0]
                    showLoading(true)
                    Observable.create(QrDecodeSubscriber(path))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(QrScanObserver(this))
                }
            }
        }
    }

    /**
     * A null result is ignored. Everything else is sorted by its URI query parameters and by
     * whether it has both a scheme and a host.
     */
    private fun handleScanResult(result: String?) {
        if (result == null) return
        val uri = Uri.parse(result)
        val orderId = uri.getQueryParameter("order_id")
        val nodeId = uri.getQueryParameter("nodeAddress")
        val type = uri.getQueryParameter("type")

        var regexMatches = false
        if (!TextUtils.isEmpty(result)) {
            val url = Uri.parse(result)
            val scheme = url.scheme
            val pkg = url.host
            regexMatches = !TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(pkg)
        }

        isWebsite = regexMatches
        isSpecialType = "1" == type

        if (isWebsite) {
            if (isSpecialType) {
                // order_id takes precedence over nodeAddress. An order lookup keeps this screen
                // open, and its reply comes to ResultHandler through handler.
                if (!TextUtils.isEmpty(orderId)) {
                    WalletRequests.getOrderDetail(mContext, orderId, handler)
                } else if (!TextUtils.isEmpty(nodeId)) {
                    // The vote detail opens without finishing, so this screen stays underneath.
                    WalletHelper.openVoteDetailActivity(mContext, 0, nodeId, null)
                } else {
                    WalletHelper.openWebActivity(mContext, result, "", "")
                    finish()
                }
            } else {
                if (uri.scheme == "token" && "" != uri.host) {
                    val token = uri.host
                    val to = (uri.path ?: "").removePrefix("/")
                    // With source 15, the caller receives both the address and the token symbol
                    // under result code 16.
                    if (source == 15) {
                        val intent = Intent()
                        intent.putExtra("address", to)
                        intent.putExtra("symbol", token)
                        setResult(16, intent)
                        finish()
                    } else {
                        TransactionActivity.launch(mContext, to, token, 0) //扫码进入交易页面
                        finish()
                    }
                } else {
                    WalletHelper.openWebActivity(mContext, result, "", "")
                    finish()
                }
            }
        } else {
            // isTataAddress is checked before isHexAddress, and only the first of these branches
            // leaves the screen.
            if (WalletUtils.isTataAddress(result)) {
                if (source == 15) {
                    val intent = Intent()
                    intent.putExtra("address", result)
                    setResult(16, intent)
                    finish()
                } else {
                    TransactionActivity.launch(mContext, result, "", 0) //扫码进入交易页面
                    finish()
                }
            } else if (WalletUtils.isHexAddress(result)) {
                ToastUtil.showShortRes(R.string.scan_only_support_ttc_address)
            } else {
                // Unrecognised text is shown as a toast, and a() is then called on the camera
                // layout.
                ToastUtil.showShortOrNull(result)
                findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).a()
            }
        }
    }

    /**
     * Built when the activity is constructed, so it exists before handleScanResult passes it to
     * getOrderDetail.
     */
    val handler = ResultHandler()

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity. Its
     * messages therefore run on that thread and may touch views.
     */
    inner class ResultHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1038 -> {
                    if (msg.obj is LabeledRecord.LabeledDetail) {
                        val detail = (msg.obj as LabeledRecord.LabeledDetail).detail
                        if (detail != null) {
                            // State 1 opens a new PayWindow for the order and sets scanned. States
                            // 2 and 3 open the bill detail without finishing. States 4 and 5, and
                            // any other value, show a message and call a().
                            when (detail.state) {
                                1 -> {
                                    createDialog().show(detail, 1)
                                    scanned = true
                                }
                                2, 3 -> {
                                    WalletHelper.openBillDetailActivity(mContext, detail.orderId, -1)
                                }
                                5 -> {
                                    ToastUtil.showShortRes(R.string.order_invalid)
                                    findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).a()
                                }
                                4 -> {
                                    ToastUtil.showShortRes(R.string.order_overdue)
                                    findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).a()
                                }
                                else -> {
                                    ToastUtil.showShortRes(R.string.order_unknown_state)
                                    findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).a()
                                }
                            }
                        }
                    }
                }
                1039 -> {
                    if (msg.obj is String) {
                        ToastUtil.showShortOrNull(msg.obj as String)
                    }
                    findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).a()
                }
                // getScanRequestCode() is 1. Here msg.obj must be a String order id, because the
                // cast has no type check, and the screen closes after the bill detail opens.
                getScanRequestCode() -> {
                    WalletHelper.openBillDetailActivity(mContext, msg.obj as String, -1)
                    finish()
                }
            }
        }
    }

    /**
     * Builds a new PayWindow on each call and attaches the dismiss listener and the transaction
     * callback, both of which receive this activity.
     */
    fun createDialog(): PayWindow {
        val mDialog: PayWindow = PayWindow(mContext)
        mDialog.setDismissListener(ScanDoneListener(this))
        mDialog.setCallback(ScanTxHashHandler(this))
        return mDialog
    }

    companion object {
        @JvmStatic
        fun getScanRequestCode() = 1

        @JvmStatic
        fun getPhotoRequestCode() = 12

        @JvmStatic
        fun start(activity: Activity, source: Int) {
            val intent = Intent(activity, ScanQRCodeActivity::class.java)
            intent.putExtra("source", source)
            activity.startActivityForResult(intent, source)
        }

        @JvmStatic
        fun dispatchResult(activity: ScanQRCodeActivity, result: String?) {
            activity.handleScanResult(result)
        }
    }
}
