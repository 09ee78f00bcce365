/*
 * Serves two VoteWindow actions with one click listener class, chosen by kind: 0 closes the window
 * passed as target, and 1 calls that window's VoteListener.onVote() if a listener is set.
 */
package com.velverio.wallet.widget;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                ((VoteWindow)this.target).dismiss();
                return;
            case 1:
                // For both kinds, target must be a VoteWindow; anything else makes the cast throw
                // ClassCastException.
                VoteWindow voteWindow = (VoteWindow)this.target;
                if(voteWindow.getListener() != null) {
                    VoteWindow.VoteListener voteListener = voteWindow.getListener();
                    voteListener.onVote();
                }
                return;
            default:
                throw null;
        }
    }

    public DelegatingClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
