/*
 * Shows a token's TGE record screen. start() passes the symbol, and onCreate lays out a header
 * that sits under a transparent status bar, binds an empty list to the RecyclerView and requests
 * the records, with this activity as the Handler callback. A reply with code 1072 that carries
 * Wallet.Response23036.Data fills in the total amount, logo, symbol label and list, then marks the
 * list as complete. The companion getters give code outside the class read access to the private
 * title bar height, UI flags and page index.
 */
package com.velverio.wallet.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.velverio.wallet.R
import com.velverio.wallet.adapter.TgeRecordListAdapter
import com.velverio.wallet.util.ContractCalls
import com.velverio.wallet.util.Utils
import com.velverio.wallet.util.WalletRequests
import app.proto.TgeRecordResponse
import eco.ttc.proto.nano.Wallet
import java.math.BigDecimal

class TGERecordActivity : BaseActivity(), Handler.Callback {
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * This is the backing list shared with the adapter; it is cleared and refilled in place so the
     * adapter's reference stays valid.
     */
    private val tgeInfoList = ArrayList<TgeRecordResponse.RecordList.Record>()
    private lateinit var billListAdapter: TgeRecordListAdapter
    private var pageIndex = 0
    private var symbol: String = ""

    /**
     * Handler(this) routes messages to handleMessage on the looper of the thread that constructs
     * the activity; it is passed to the request at the end of onCreate.
     */
    private val handler = Handler(this)

    companion object {
        @JvmStatic
        fun start(context: Context,symbol:String) {
            val intent = Intent(context, TGERecordActivity::class.java)
            // onCreate reads this "symbol" extra with !!, so opening the activity without it
            // throws.
            intent.putExtra("symbol", symbol)
            context.startActivity(intent)
        }

        fun getTitleBarHeight(activity: TGERecordActivity): Int {
            return activity.titleBarHeight
        }

        fun getSystemUiFlags(activity: TGERecordActivity): Int {
            return activity.systemUiFlags
        }

        fun getPageIndex(activity: TGERecordActivity): Int {
            return activity.pageIndex
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg?.what) {
            1072 -> {
                val result = msg?.obj
                // Any other payload type under code 1072, and any other code, is ignored.
                if (result is Wallet.Response23036.Data) {
                    //设置tge的基础信息

                    //设置数量
                    val tTCDecimalAmount = BigDecimal(result.amount).divide(ContractCalls.ETHER_IN_WEI, 6, BigDecimal.ROUND_DOWN)
                    // The quotient keeps 6 decimal places and is truncated, so 1.2345678 becomes
                    // 1.234567 before formatting.
                    val amountStr = Utils.formatLargeNumber(tTCDecimalAmount)
                    findViewById<TextView>(R.id.asset_total_ttc_tv).text = amountStr

                    //设置logo
                    findViewById<ImageView>(R.id.token_detail_logo).setImageResource(R.mipmap.logo_acn_white)

                    //设置合约名称
                    findViewById<TextView>(R.id.token_detail_symbol).text="CLAY"

                    //加载TGE数据信息
                    tgeInfoList.clear()
                    // Each reply replaces the whole list, and the adapter is told there is no more
                    // data after every reply, whether the list is empty or not.
                    tgeInfoList.addAll(result.tgeInfoList)
                    billListAdapter.notifyDataSetChanged()

                    // The empty-state text is only made visible here and is never hidden again.
                    if (tgeInfoList.isEmpty()){
                        //没有数据
                        findViewById<TextView>(R.id.no_data_tv).visibility=View.VISIBLE
                    }

                    //没有更多数据了
                    billListAdapter.setNoMoreData(true)
                }
            }
        }

        // Returning false lets the Handler's own handleMessage run as well, and the base Handler's
        // version does nothing.
        return false
    }

    private var systemUiFlags=0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tge_record)

        // Layout-fullscreen plus stable lets the content extend under the transparent status bar,
        // which is why the title bar height below adds the status bar height.
        systemUiFlags=View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.decorView.systemUiVisibility = systemUiFlags
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.TRANSPARENT

        linearLayoutManager = LinearLayoutManager(mContext)
        val recyclerView = findViewById<RecyclerView>(R.id.token_detail_rv)
        recyclerView.layoutManager = linearLayoutManager

        // The adapter must exist before the request is sent at the end of onCreate, because
        // handleMessage calls the lateinit billListAdapter.
        billListAdapter = TgeRecordListAdapter(mContext, tgeInfoList)
        findViewById<RecyclerView>(R.id.token_detail_rv).adapter = billListAdapter

        // 返回监听
        findViewById<ImageView>(R.id.token_detail_back_iv).setOnClickListener(BackPressListener(this))

        //监听AppBar的滑动偏移
        findViewById<AppBarLayout>(R.id.token_detail_appbar).addOnOffsetChangedListener(RecordOffsetListener(this))

        //标题栏高度加上状态栏高度
        val statusBarHeight = Utils.getStatusBarHeight(mContext)
        val layoutParams = findViewById<RelativeLayout>(R.id.title_bar).layoutParams as RelativeLayout.LayoutParams
        // For example, a 24 px status bar and a 48 px title_bar_hei give a 72 px title bar; the
        // sum is kept in titleBarHeight for getTitleBarHeight.
        titleBarHeight = statusBarHeight + resources.getDimensionPixelSize(R.dimen.title_bar_hei)
        layoutParams.height = titleBarHeight
        findViewById<RelativeLayout>(R.id.title_bar).layoutParams = layoutParams

        // 设置内容的距离
        val linearLayoutParams = findViewById<LinearLayout>(R.id.token_detail_header_content).layoutParams as RelativeLayout.LayoutParams
        // The header content starts below the enlarged title bar plus basic_activity_margin, for
        // example 72 + 16 = 88 px.
        linearLayoutParams.topMargin = layoutParams.height +
                resources.getDimensionPixelSize(R.dimen.basic_activity_margin)
        findViewById<LinearLayout>(R.id.token_detail_header_content).layoutParams = linearLayoutParams

        symbol = intent.getStringExtra("symbol")!!

        // 请求TGE记录
        WalletRequests.getTgeRecords(mContext,symbol,handler)

    }

    private var titleBarHeight = 0


}
