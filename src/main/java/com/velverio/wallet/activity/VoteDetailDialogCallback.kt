/*
 * On a vote from VoteWindow, shows VoteDetailActivity's progressDialog. The dialog must be
 * non-null, or !! throws.
 */
package com.velverio.wallet.activity

import com.velverio.wallet.widget.VoteWindow

class VoteDetailDialogCallback(private val activity: VoteDetailActivity): VoteWindow.VoteListener{
    override fun onVote() {
        activity.progressDialog!!.show()
    }
}
