/*
 * Presents three TIGRIS guide cards in a horizontal gallery with a three-dot page indicator, then
 * fills in interest rates once the server answers. onCreate builds the card models, hands them to
 * TigrisAdapter and starts the rate request with this activity's Handler. handleMessage writes the
 * reply into the first two models and refreshes the adapter. Users who have already staked are
 * sent to TigrisActivity instead.
 */
package com.velverio.wallet.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.proto.DetailedRecord
import com.ryan.rv_gallery.GalleryRecyclerView
import com.velverio.wallet.R
import com.velverio.wallet.adapter.TigrisAdapter
import com.velverio.wallet.model.ContractModel
import com.velverio.wallet.model.TigrisGuideModel
import com.velverio.wallet.util.ToastUtil
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletRequests
import kotlinx.android.synthetic.main.activity_tigris_guide.*

/**
 * TIGRIS介绍页
 */
class TigrisGuideActivity : BaseActivity(), Handler.Callback {
    // The field is set during construction on the main thread, so the Handler is bound to that
    // thread's looper and posted replies run handleMessage on the UI thread.
    private val handler = Handler(this)
    // The models are kept as fields so handleMessage can set their rate after the adapter already
    // holds them through guideList.
    private lateinit var firstModel: TigrisGuideModel
    private lateinit var secondModel: TigrisGuideModel
    private lateinit var thirdModel: TigrisGuideModel
    private val guideList = ArrayList<TigrisGuideModel>()
    private lateinit var guideAdapter: TigrisAdapter
    private var rateData: DetailedRecord.Details? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tigris_guide)
        WalletPrefs.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.tigris_blue2))
        val title1 = getString(R.string.tigris_guide1_title)
        val content1 = getString(R.string.tigris_guide1_content)
        firstModel = TigrisGuideModel(title1, content1, "", 0)
        val title2 = getString(R.string.tigris_guide2_title)
        val content2 = getString(R.string.tigris_guide2_content)
        secondModel = TigrisGuideModel(title2, content2, "", 0)
        val title3 = getString(R.string.tigris_guide3_title)
        val content3 = getString(R.string.tigris_guide3_content)
        thirdModel = TigrisGuideModel(title3, content3, "", 0)

        firstModel.imgResId = R.mipmap.tigris_guide1
        secondModel.imgResId = R.mipmap.tigris_guide2
        thirdModel.imgResId = R.mipmap.tigris_guide3
        guideList.add(firstModel)
        guideList.add(secondModel)
        guideList.add(thirdModel)

        my_back_layout_middle_tv.visibility = View.VISIBLE
        my_back_layout_middle_tv.text = getString(R.string.tigris_all_caps)
        my_back_layout_back_iv.setImageResource(R.drawable.back_white_selector)

        my_back_layout_back_iv.setOnClickListener(TigrisGuideClickListener(0, this))
        // A TIGRIS state of 2 switches the button label to deposit now; any other state keeps the
        // text from the layout.
        if (WalletPrefs.getTigrisState() == 2) {
            tigris_text.setText(R.string.deposit_now)
        }
        tigris_text.applyEnabledStyle()
        tigris_text.setOnClickListener(TigrisGuideClickListener(1, this))

        // The adapter is assigned before the rate request starts, so a reply has an adapter to
        // refresh.
        guideAdapter = TigrisAdapter(activity, guideList)
        rv_list.setAdapter(guideAdapter)
        rv_list.setLayoutManager(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        rv_list.a(0, 40).a(false).e()
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (recyclerView is GalleryRecyclerView) {
                    val centerPoint: Int = recyclerView.d()
                    updatePageIndicator(centerPoint)
                }
            }
        })
        // Someone who has already staked goes straight to TigrisActivity, and this guide is
        // closed.
        if (WalletPrefs.isHaveStaked()) {
            TigrisActivity.launch(activity)
            finish()
        }
        WalletRequests.getTigrisRates(activity, handler)
        ContractModel.getAllContractInfo(activity, null)
    }

    private fun updatePageIndicator(index: Int) {
        // Converts dp to px with rounding: at density 3.0 the active dot is 20*3+0.5 = 60.5,
        // giving 60 px, and an idle dot is 8*3+0.5 = 24.5, giving 24 px.
        val width1 = (20 * activity.resources.displayMetrics.density + 0.5f).toInt()
        val width2 = (8 * activity.resources.displayMetrics.density + 0.5f).toInt()
        // All three dots are first reset to the narrow round shape, so exactly one ends up wide
        // after the when below.
        val layoutParam1 = page1.layoutParams
        layoutParam1.width = width2
        page1.layoutParams = layoutParam1
        page1.setBackgroundResource(R.drawable.index_round)
        val layoutParam2 = page2.layoutParams
        layoutParam2.width = width2
        page2.layoutParams = layoutParam2
        page2.setBackgroundResource(R.drawable.index_round)
        val layoutParam3 = page3.layoutParams
        layoutParam3.width = width2
        page3.layoutParams = layoutParam3
        page3.setBackgroundResource(R.drawable.index_round)
        when (index) {
            0 -> {
                layoutParam1.width = width1
                page1.layoutParams = layoutParam1
                page1.setBackgroundResource(R.drawable.index_round_rect)
            }
            1 -> {
                layoutParam2.width = width1
                page2.layoutParams = layoutParam2
                page2.setBackgroundResource(R.drawable.index_round_rect)
            }
            else -> {
                layoutParam3.width = width1
                page3.layoutParams = layoutParam3
                page3.setBackgroundResource(R.drawable.index_round_rect)
            }
        }
    }


    override fun handleMessage(msg: Message): Boolean {
        when (msg?.what) {
            1098 -> {
                val content = msg.obj
                // Only a DetailedRecord.Details payload is used; any other object sent under 1098
                // is ignored.
                if (content is DetailedRecord.Details) {
                    rateData = content
                    rateData?.let { data ->
                        firstModel.rate = data.name.toString() + "% - " + data.label + "%"
                        secondModel.rate = data.detail.toString() + "%"
                        // The models are the same objects held in guideList, so refreshing the
                        // adapter is enough to show the new text.
                        guideAdapter.notifyDataSetChanged()
                    }
                }
            }

            1099 -> {
                val tip = msg.obj
                if (tip is String) {
                    // Code 1099 carries a message text and shows it as a short toast, but only
                    // when the payload is a String.
                    ToastUtil.showShortOrNull(tip)
                }
            }
        }
        return true
    }
}
