/*
 * Inflates a one-line title and content pair and fills both from XML strings; contentView stays
 * public so callers can change the content later.
 */
package com.velverio.wallet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.velverio.wallet.R
import com.velverio.wallet.StyleableAttrs

class TitleContentOneLineView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private lateinit var titleView: TextView
    lateinit var contentView: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.title_content_one_line_layout, this)
        titleView = view.findViewById(R.id.title_tv)
        contentView = view.findViewById(R.id.content_tv)
        val sa = context.obtainStyledAttributes(attrs, StyleableAttrs.TitleContentOneLineView)
        val title = sa.getString(1)
        val content = sa.getString(0)
        sa.recycle()
        // getString yields null for an absent attribute, which leaves that text view empty.
        titleView.text = title
        contentView.text = content
    }
}
