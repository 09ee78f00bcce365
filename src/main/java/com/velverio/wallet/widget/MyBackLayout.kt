/*
 * Title bar that inflates my_back_layout into itself and customizes it from XML attributes. The
 * back icon is replaced, and the right icon and middle text are made visible, only when their
 * resource id is set.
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

class MyBackLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.my_back_layout, this)

        // Attributes are read by index: 0 back icon, 1 middle text, 2 right icon. The default 0
        // means unset, so the > 0 checks below skip it.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.MyBackLayout)
        val backIcon = typedArray.getResourceId(0, 0)
        val rightIcon1 = typedArray.getResourceId(2, 0)
        val middleText = typedArray.getResourceId(1, 0)
        // Recycled right after reading; typedArray must not be used past this point.
        typedArray.recycle()

        if (backIcon > 0) {
            findViewById<ImageView>(R.id.my_back_layout_back_iv).setImageResource(backIcon)
        }
        if (rightIcon1 > 0) {
            findViewById<ImageView>(R.id.my_back_layout_right_iv1).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.my_back_layout_right_iv1).setImageResource(rightIcon1)
        }

        if (middleText > 0) {
            findViewById<TextView>(R.id.my_back_layout_middle_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.my_back_layout_middle_tv).setText(middleText)
        }
    }

    /**
     * Looks the view up on each call; nothing is cached.
     */
    fun getBackImageView(): ImageView {
        return findViewById<ImageView>(R.id.my_back_layout_back_iv)
    }
}
