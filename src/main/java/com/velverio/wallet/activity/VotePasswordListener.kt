/*
 * Hands the password entered in PasswordPopup, together with the VoteDetailActivity, to the static
 * sendVoteTransaction.
 */
package com.velverio.wallet.activity

import com.velverio.wallet.widget.PasswordPopup

internal class VotePasswordListener(private val activity: VoteDetailActivity): PasswordPopup.PasswordListener{
    override fun onPasswordEntered(password: String) {
        VoteDetailActivity.sendVoteTransaction(activity, password)
    }
}
