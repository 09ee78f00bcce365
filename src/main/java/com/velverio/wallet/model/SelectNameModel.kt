package com.velverio.wallet.model

import android.view.View

/**
 * Holds a name to display together with the listener to run when it is clicked.
 */
class SelectNameModel(// 名称
        var name: String,
        var clickListener: View.OnClickListener
)
