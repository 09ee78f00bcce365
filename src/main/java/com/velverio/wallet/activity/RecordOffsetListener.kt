/*
 * Ties the record screen's collapsing header to its title bar. Each app bar offset change becomes
 * a progress value capped at 1. That value fades in a white title bar and, past halfway, switches
 * to dark status bar icons and the dark logo. It also darkens the back icon and label, and shifts
 * the content's top margin. View heights and the title bar height are read again from
 * TGERecordActivity on every call.
 */
package com.velverio.wallet.activity

import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.velverio.wallet.R

internal class RecordOffsetListener(private val activity: TGERecordActivity) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        var verticalOffset = verticalOffset
        // The offset is zero or negative while the header collapses, so it is negated into a
        // scrolled distance.
        verticalOffset = -verticalOffset
        // Progress is the scrolled distance divided by header height minus title bar height. For
        // example, 150 px scrolled with a 400 px header and a 100 px bar gives 0.5.
        var progress = verticalOffset / (activity.findViewById<View>(R.id.header_bg_view)!!.height - TGERecordActivity.getTitleBarHeight(activity)).toFloat()
        if (progress > 1) {
            progress = 1f
        }
        // Alpha is written in hex and padded to two digits, so the string is #AARRGGBB. Progress
        // 0.5 gives 127, hex "7f", and the colour #7fffffff.
        val hex = Integer.toHexString((progress * 255).toInt())
        val path = "#" + (if (hex.length == 1) "0$hex" else hex) + "ffffff"
        val color1 = Color.parseColor(path)
        activity.findViewById<RelativeLayout>(R.id.title_bar)!!.setBackgroundColor(color1)
        // Light status bar icons need API 23. Past halfway the bar is mostly white, so dark icons
        // are requested, combined with the activity's other UI flags.
        if (Build.VERSION.SDK_INT >= 23) {
            if (progress > 0.5) {
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or TGERecordActivity.getSystemUiFlags(activity)
            } else {
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE or TGERecordActivity.getSystemUiFlags(activity)
            }
        }
        if (progress > 0.5) {
            activity.findViewById<ImageView>(R.id.token_symbol_iv)!!.setImageResource(R.mipmap.logo_clay)
        } else {
            activity.findViewById<ImageView>(R.id.token_symbol_iv)!!.setImageResource(R.mipmap.logo_clay_white)
        }
        // The inverse of the background alpha is used for every RGB channel. Progress 0 gives
        // #ffffff and progress 1 gives #000000, so the back icon and label go from white to black
        // as the bar turns opaque.
        var alpha = Integer.toHexString(((1 - progress) * 255).toInt())
        if (alpha.length == 1) {
            alpha = "0$alpha"
        }
        val path1 = "#$alpha$alpha$alpha"
        val color2 = Color.parseColor(path1)
        activity.findViewById<ImageView>(R.id.token_detail_back_iv)!!.setColorFilter(color2)
        activity.findViewById<TextView>(R.id.token_detail_back_name)!!.setTextColor(color2)
        // destHeight is how far the scroll has gone past the point where progress reaches 1. It is
        // divided by header root height minus header height plus title bar height, and the ratio
        // is clamped to 0..1 to scale a top margin of up to one title bar. For example, offset
        // 400, header 400, bar 100 and root 600 give 100/300 and a 33 px margin.
        val destHeight = verticalOffset - activity.findViewById<View>(R.id.header_bg_view)!!.height + TGERecordActivity.getTitleBarHeight(activity)
        val maxOffset = activity.findViewById<RelativeLayout>(R.id.header_root_rl)!!.height - activity.findViewById<View>(R.id.header_bg_view)!!.height + TGERecordActivity.getTitleBarHeight(activity)
        val ratio = destHeight.toFloat() / maxOffset
        val coordinatorLayoutParams = activity.findViewById<CoordinatorLayout>(R.id.token_detail_cl)!!.layoutParams as RelativeLayout.LayoutParams
        if (ratio < 0) {
            coordinatorLayoutParams.topMargin = 0
        } else if (ratio in 0f..1f) {
            coordinatorLayoutParams.topMargin = (ratio * TGERecordActivity.getTitleBarHeight(activity)).toInt()
        } else if (ratio > 1) {
            coordinatorLayoutParams.topMargin = TGERecordActivity.getTitleBarHeight(activity)
        }
        activity.findViewById<CoordinatorLayout>(R.id.token_detail_cl)!!.layoutParams = coordinatorLayoutParams

        if (verticalOffset > TGERecordActivity.getPageIndex(activity) / 2) {
            TGERecordActivity.getPageIndex(activity)
        }
    }
}
