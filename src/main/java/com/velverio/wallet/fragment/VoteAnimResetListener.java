/*
 * Animation listener that, when its animation ends, hides the floating reward label and sets the
 * displayed reward to the pending one, so the next countdown compares against the new value.
 */
package com.velverio.wallet.fragment;

import android.view.View;
import android.view.animation.Animation;

class VoteAnimResetListener implements Animation.AnimationListener {
    final VoteFragment fragment;

    VoteAnimResetListener(VoteFragment.VoteHandler voteHandler, VoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.tvAnimReward.setVisibility(View.GONE);
        // Copying the reference here makes the next increment zero until pendingReward changes
        // again.
        fragment.displayedReward = fragment.pendingReward;
    }
}
