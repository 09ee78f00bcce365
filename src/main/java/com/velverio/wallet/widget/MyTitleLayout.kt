/*
 * Inflates a title row and applies optional XML attributes: a string for the title text, a color
 * resource for its text color and an image that also makes the guide view visible.
 */
package com.velverio.wallet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.velverio.wallet.R
import com.velverio.wallet.StyleableAttrs
import kotlinx.android.synthetic.main.my_title_layout.view.*

class MyTitleLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.my_title_layout, this)
        val sa = context.obtainStyledAttributes(attrs, StyleableAttrs.MyTitleLayout)
        val nameInt = sa.getResourceId(1, 0)
        val textColor = sa.getResourceId(2, 0)
        val showGuide = sa.getResourceId(0, 0)
        sa.recycle()
        if (nameInt > 0) {
            my_title_tv.setText(nameInt)
        }
        if (textColor > 0) {
            // The attribute holds a color resource id, so it is resolved to a color value through
            // ContextCompat before use.
            my_title_tv.setTextColor(ContextCompat.getColor(context, textColor))
        }
        if (showGuide > 0) {
            my_title_guide.visibility = View.VISIBLE
            my_title_guide.setImageResource(showGuide)
        }
    }
}
