/*
 * Inflates a header bar with a back image, an optional right icon and an optional middle title,
 * each filled from XML attributes; the getters hand the inner views to callers for listeners or
 * later changes.
 */
package com.velverio.wallet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velverio.wallet.R
import com.velverio.wallet.StyleableAttrs
import kotlinx.android.synthetic.main.my_back_white_tv_layout.view.*

class MyBackWhiteTvLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.my_back_white_tv_layout, this)
        val sa = context.obtainStyledAttributes(attrs, StyleableAttrs.MyBackWhiteTvLayout)
        // 0 is returned for an unset attribute, so each > 0 test acts only on attributes given in
        // XML.
        val backImg = sa.getResourceId(0, 0)
        val rightDrawable = sa.getResourceId(2, 0)
        val middleText = sa.getResourceId(1, 0)
        sa.recycle()
        if (backImg > 0) {
            my_back_layout_back_iv.setImageResource(backImg)
        }
        if (rightDrawable > 0) {
            // Shown only when set; otherwise the icon and title keep the layout's own visibility.
            my_back_layout_right_iv1.visibility = View.VISIBLE
            my_back_layout_right_iv1.setImageResource(rightDrawable)
        }
        if (middleText > 0) {
            my_back_layout_middle_tv.visibility = View.VISIBLE
            my_back_layout_middle_tv.setText(middleText)
        }
    }

    fun getBackView(): ImageView {
        return my_back_layout_back_iv
    }

    fun getRightIcon(): ImageView {
        return my_back_layout_right_iv1
    }

    fun getTitleView(): TextView {
        return my_back_layout_middle_tv
    }
}
