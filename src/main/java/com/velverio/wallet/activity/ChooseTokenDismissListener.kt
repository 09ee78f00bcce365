/*
 * When the HintPopupWindow it is attached to is dismissed, sets TigrisActionActivity's
 * choose_token_down_arrow view to the arrow_down_white_trans60 image.
 */
package com.velverio.wallet.activity

import android.widget.ImageView
import com.velverio.wallet.R
import com.velverio.wallet.widget.HintPopupWindow

internal class ChooseTokenDismissListener(private val activity: TigrisActionActivity):HintPopupWindow.OnDismissListener{
    override fun onDismiss() {
        activity.findViewById<ImageView>(R.id.choose_token_down_arrow).setImageResource(R.mipmap.arrow_down_white_trans60)
    }
}
