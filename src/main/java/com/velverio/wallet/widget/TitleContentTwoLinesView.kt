/*
 * Inflates a title-over-content layout with a flexbox container, fills title and content from XML
 * strings and exposes the content view and flexbox to callers, who cannot reassign the content
 * reference.
 */
package com.velverio.wallet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.velverio.wallet.R
import com.velverio.wallet.StyleableAttrs

class TitleContentTwoLinesView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var titleView: TextView? = null
    /**
     * Non-null after construction as long as the layout contains title_content_content_tv.
     */
    lateinit var contentView: TextView
        private set
    /**
     * Exposed so callers can fill the flexbox container with their own child views.
     */
    lateinit var flexboxLayout: FlexboxLayout

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.title_content_two_lines_layout, this)
        titleView = view.findViewById(R.id.title_content_title_tv)
        contentView = view.findViewById(R.id.title_content_content_tv)
        flexboxLayout = view.findViewById(R.id.title_content_flexbox_layout)
        val sa = context.obtainStyledAttributes(attrs, StyleableAttrs.TitleContentTwoLinesView)
        val title = sa.getString(1)
        val content = sa.getString(0)
        sa.recycle()
        // An absent attribute gives null, which shows as empty text.
        titleView!!.text = title
        contentView!!.text = content
    }
}
