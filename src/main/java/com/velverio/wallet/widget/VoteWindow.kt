/*
 * Shows a full-screen vote confirmation popup for one node, attached to the activity's window.
 * show() inflates and wires a fresh layout, animates the content panel in and adds it through the
 * window manager. When a node is given, show() also fills in its title and fee and remembers it.
 * Taps on the vote button go to the registered VoteListener, and the caller then passes the
 * outcome code to onVoteResult(), which reads the remembered node to pick the message.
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
import app.proto.Record3
import com.velverio.wallet.R

class VoteWindow(activity: Activity) : BasePopup(activity) {
    private lateinit var llVoteContent: View
    private lateinit var ivClose: ImageView
    private lateinit var itemNodeName: TitleContentOneLineView
    private lateinit var itemGasFee: TitleContentOneLineView
    private lateinit var stvVote: StateTextView
    /**
     * Set by show() and read by onVoteResult(); its visible flag selects the alternate button
     * label in show() and the revote result messages.
     */
    private var node: Record3? = null
    /**
     * Kept across show() calls; while it is unset, taps on the vote button do nothing.
     */
    private var listener: VoteListener? = null

    override fun createView(): View {
        val rootView = View.inflate(mActivity, R.layout.window_vote_layout, null)
        llVoteContent = rootView.findViewById(R.id.ll_vote_content)
        ivClose = rootView.findViewById(R.id.iv_close)
        val titleView = rootView.findViewById<TextView>(R.id.tv_vote_title)
        itemNodeName = rootView.findViewById(R.id.wn_vote_node_name)
        itemGasFee = rootView.findViewById(R.id.wn_vote_gas_fee)
        stvVote = rootView.findViewById(R.id.stv_vote)

        ivClose.setOnClickListener {
            dismiss()
        }
        stvVote.setOnClickListener {
            listener?.onVote()
        }

        return rootView
    }

    override fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.token = mActivity.window.decorView.applicationWindowToken
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.format = PixelFormat.TRANSLUCENT
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG
        return params
    }

    fun show(node: Record3?, miningFee: String) {
        if (isAttached() || isVisible()) {
            dismiss()
        }
        val rootView = View.inflate(mActivity, R.layout.window_vote_layout, null)
        llVoteContent = rootView.findViewById(R.id.ll_vote_content)
        ivClose = rootView.findViewById(R.id.iv_close)
        val titleView = rootView.findViewById<TextView>(R.id.tv_vote_title)
        itemNodeName = rootView.findViewById(R.id.wn_vote_node_name)
        itemGasFee = rootView.findViewById(R.id.wn_vote_gas_fee)
        stvVote = rootView.findViewById(R.id.stv_vote)

        ivClose.setOnClickListener {
            dismiss()
        }
        stvVote.setOnClickListener {
            listener?.onVote()
        }
        contentView = rootView

        val enterAnim = AnimationSet(false)
        enterAnim.addAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.fade_in))
        enterAnim.addAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in))
        llVoteContent.startAnimation(enterAnim)
        try {
            windowManager.addView(contentView, layoutParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.node = node

        // With a null node neither the name nor the mining fee is written, and onVoteResult() will
        // later return without any feedback.
        if (node != null) {
            itemNodeName.contentView.text = node.title
            itemGasFee.contentView.text = miningFee
            if (node.visible) {
                stvVote.setText(R.string.string_id_delay)
            }
        }
    }

    // 10003 = vote succeeded, 10004 = vote failed
    fun onVoteResult(code: Int) {
        val node = this.node
        if (node == null) {
            return
        }
        // Codes other than the two handled here are ignored and leave the button and window
        // unchanged; only success schedules the dismissal, so after a failure the popup stays
        // open.
        when (code) {
            10003 -> {
                if ((node!!.visible)!!)
                    stvVote.showTempRes(R.string.revote_success)
                else
                    stvVote.showTempRes(R.string.string_id_vote_success)
                postDismiss()
            }
            // On failure a visible node gets a temporary revote-failure message, while any other
            // node puts the button into its error state.
            10004 -> if (node.visible)
                stvVote.showTempRes(R.string.revote_failure)
            else
                stvVote.showErrorRes(R.string.string_id_vote_failed)
        }
    }

    /**
     * Must be set before the user can tap the vote button, since the click handler reads the
     * listener at tap time.
     */
    fun setListener(listener: VoteListener) {
        this.listener = listener
    }

    fun getListener(): VoteListener? {
        return listener
    }

    interface VoteListener {
        fun onVote()
    }
}
