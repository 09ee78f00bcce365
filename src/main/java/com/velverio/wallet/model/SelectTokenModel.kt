package com.velverio.wallet.model

import android.view.View

/**
 * Bundles a token's icon resource id, symbol and balance text with the click listener to run when
 * that token is picked.
 */
class SelectTokenModel(var tokenIconResId: Int,// Token Icon
                       var symbol: String,// Token名称
                       var balance: String,// Token余额
                       var clickListener: View.OnClickListener)// 选中时的点击事件
