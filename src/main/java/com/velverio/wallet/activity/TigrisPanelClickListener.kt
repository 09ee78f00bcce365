/*
 * Routes clicks on the Tigris screen to one of eleven actions, picked by the constructor's
 * clickType. The actions open the transaction or notification lists, go back, show the more menu,
 * show description popups, or slide the borrowing and staking title bars. The slide branches
 * compare each bar's current top with the heights of the pull arrow, bottom_layout, the borrowing
 * title and the dragging panel, then write new top margins so the next layout pass moves the bars.
 * The popup branches build their text from string resources and WalletPrefs state, then hand the
 * popup returned by WalletPrefs.showDescriptionPopup to TigrisActivity.setPopupWindow.
 */
package com.velverio.wallet.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.velverio.wallet.R
import com.velverio.wallet.cache.NtfJumpStore
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.widget.DraggingPanelRelativeLayout

/**
 * clickType is fixed at construction, so every click on one instance runs the same branch. Values
 * 0 and 1 open the same screen.
 */
class TigrisPanelClickListener(private val clickType: Int, private val tigrisActivity: TigrisActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(clickType){
            0 -> TigrisTxListActivity.start(tigrisActivity.activity)
            1 -> TigrisTxListActivity.start(tigrisActivity.activity)
            2 -> tigrisActivity.onBackPressed()
            3 -> tigrisActivity.showMoreMenu()
            4 -> { // Message Center
                TigrisNtfListActivity.start(tigrisActivity.activity)
                // Read state is marked through NtfJumpStore right after the list is launched. The
                // red dot is then hidden with INVISIBLE, so the header icons keep their positions.
                NtfJumpStore.markAction7And10Read()
                tigrisActivity.findViewById<View>(R.id.my_back_layout_right_iv2_red_point).visibility = View.INVISIBLE
            }
            5 -> { // Borrowing + Staking title layout
                // Always collapses the panel, whatever its current position: the arrow hides, the
                // borrowing bar sits just below bottom_layout and the staking bar sits right under
                // it.
                tigrisActivity.findViewById<ImageView>(R.id.tigris_pull_arrow).visibility = View.INVISIBLE
                (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).layoutParams as RelativeLayout.LayoutParams)?.apply {
                    // Assigning the params back to the view requests a new layout, which is what
                    // makes the changed margin take effect.
                    topMargin = tigrisActivity.findViewById<LinearLayout>(R.id.bottom_layout).height
                    tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).layoutParams = this
                }
                (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams as RelativeLayout.LayoutParams)?.apply {
                    // For example, a bottom_layout of 120 px and a borrowing bar of 60 px put the
                    // staking bar at 180.
                    topMargin = tigrisActivity.findViewById<LinearLayout>(R.id.bottom_layout).height + tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).height
                    tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams = this
                }
            }
            6 -> { // borrowing power title layout show description Popup
                // The common text comes first, and state 2 adds the staking-only part after a
                // blank line.
                var i_content = tigrisActivity.getString(R.string.borrowing_power_des_common)
                // Tigris state 2 appends the staking-only description
                if (WalletPrefs.getTigrisState() == 2){
                    i_content = "${i_content}\n\n" + tigrisActivity.getString(R.string.borrowing_power_des_only_stake)
                }
                // The popup is anchored at the borrowing power layout, unlike cases 9 and 10,
                // which anchor at the back icon.
                TigrisActivity.setPopupWindow(tigrisActivity, WalletPrefs.showDescriptionPopup(tigrisActivity.activity, tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_power_layout), i_content))
            }
            7 -> { // Borrow title layout height
                // Toggles based on where the borrowing bar sits now. Take arrow 40, bottom_layout
                // 120, borrowing 60, panel 800 and staking 60. A top of 40 moves the borrowing bar
                // down to 120 and the staking bar to 180. A top of 120 moves the borrowing bar up
                // to 40 and the staking bar to 740. Any other top leaves both bars untouched.
                if (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).top == tigrisActivity.findViewById<ImageView>(R.id.tigris_pull_arrow).height){ // Pull down
                    tigrisActivity.findViewById<ImageView>(R.id.tigris_pull_arrow).visibility = View.INVISIBLE
                    (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).layoutParams as RelativeLayout.LayoutParams)?.apply {
                        topMargin = tigrisActivity.findViewById<LinearLayout>(R.id.bottom_layout).height
                        tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).layoutParams = this
                    }
                    (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams as RelativeLayout.LayoutParams)?.apply {
                        topMargin = tigrisActivity.findViewById<LinearLayout>(R.id.bottom_layout).height + tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).height
                        tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams = this
                    }
                } else if (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).top == tigrisActivity.findViewById<LinearLayout>(R.id.bottom_layout).height) { // Pull up
                    tigrisActivity.findViewById<ImageView>(R.id.tigris_pull_arrow).visibility = View.VISIBLE
                    (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).layoutParams as RelativeLayout.LayoutParams)?.apply {
                        // The expanded state shows the arrow and places the borrowing bar directly
                        // beneath it.
                        topMargin = tigrisActivity.findViewById<ImageView>(R.id.tigris_pull_arrow).height
                        tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).layoutParams = this
                    }
                    (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams as RelativeLayout.LayoutParams)?.apply {
                        // Pins the staking bar to the panel's bottom edge, at the panel height
                        // minus the bar's own height.
                        topMargin = tigrisActivity.findViewById<DraggingPanelRelativeLayout>(R.id.dragging_panel_layout).height - tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).height
                        tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams = this
                    }
                }
            }
            8 -> { // stake title layout height
                // Checks three staking positions in order, using the example sizes
                // 40/120/60/800/60. A top of 100 (right under an expanded borrowing bar) sends the
                // bar to 740 without touching the borrowing bar. A top of 180 (the collapsed
                // layout) expands the whole panel, as in case 7's pull-up. A top of 740 brings the
                // bar back to 100. If two targets coincide, the earlier branch wins, and any other
                // top changes nothing.
                if (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).top == tigrisActivity.findViewById<ImageView>(R.id.tigris_pull_arrow).height + tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).height){ // Pull down
                    (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams as RelativeLayout.LayoutParams)?.apply {
                        topMargin = tigrisActivity.findViewById<DraggingPanelRelativeLayout>(R.id.dragging_panel_layout).height - tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).height
                        tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams = this
                    }
                } else if (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).top == tigrisActivity.findViewById<LinearLayout>(R.id.bottom_layout).height + tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).height) { // Pull up
                    tigrisActivity.findViewById<ImageView>(R.id.tigris_pull_arrow).visibility = View.VISIBLE
                    (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).layoutParams as RelativeLayout.LayoutParams)?.apply {
                        topMargin = tigrisActivity.findViewById<ImageView>(R.id.tigris_pull_arrow).height
                        tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).layoutParams = this
                    }
                    (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams as RelativeLayout.LayoutParams)?.apply {
                        topMargin = tigrisActivity.findViewById<DraggingPanelRelativeLayout>(R.id.dragging_panel_layout).height - tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).height
                        tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams = this
                    }
                } else if (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).top == tigrisActivity.findViewById<DraggingPanelRelativeLayout>(R.id.dragging_panel_layout).height - tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).height){ // Pull down
                    (tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams as RelativeLayout.LayoutParams)?.apply {
                        // Only the staking bar moves here; the arrow and the borrowing bar stay
                        // where they are.
                        topMargin = tigrisActivity.findViewById<ImageView>(R.id.tigris_pull_arrow).height + tigrisActivity.findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).height
                        tigrisActivity.findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams = this
                    }
                }
            }
            9 -> {
                // Does nothing until main info exists. Every later !! relies on getTigrisMainInfo
                // returning a non-null value on each repeated call.
                if (TigrisActivity.getTigrisMainInfo(tigrisActivity) != null){
                    // rate and maxRate fill the first line, and collateralRate, liquidationRate
                    // and fee fill the second. Unlike case 6, the state 2 text follows a single
                    // newline.
                    var i_content = tigrisActivity.getString(R.string.annual_rate_des_common1, TigrisActivity.getTigrisMainInfo(tigrisActivity)!!.rate, TigrisActivity.getTigrisMainInfo(tigrisActivity)!!.maxRate) + "\n" +
                            tigrisActivity.getString(R.string.annual_rate_des_common2, TigrisActivity.getTigrisMainInfo(tigrisActivity)!!.collateralRate, TigrisActivity.getTigrisMainInfo(tigrisActivity)!!.liquidationRate, TigrisActivity.getTigrisMainInfo(tigrisActivity)!!.fee)
                    // Tigris state 2 appends the staking-only description
                    if (WalletPrefs.getTigrisState() == 2){
                        i_content = "${i_content}\n" + tigrisActivity.getString(R.string.annual_rate_des_only_stake)
                    }
                    // The popup is anchored at the back icon rather than at the tapped view.
                    TigrisActivity.setPopupWindow(tigrisActivity, WalletPrefs.showDescriptionPopup(tigrisActivity.activity, tigrisActivity.findViewById<ImageView>(R.id.my_back_layout_back_iv), i_content))
                }
            }
            10 -> {
                // Shows one fixed string resource with no formatting or state check, also anchored
                // at the back icon.
                TigrisActivity.setPopupWindow(tigrisActivity, WalletPrefs.showDescriptionPopup(tigrisActivity.activity, tigrisActivity.findViewById<ImageView>(R.id.my_back_layout_back_iv), tigrisActivity.getString(R.string.borrow_pledge_rate_des)))
            }
            else -> throw NullPointerException()
        }
    }
}
