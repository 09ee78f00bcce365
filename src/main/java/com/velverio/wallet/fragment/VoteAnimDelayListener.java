/*
 * Animation listener that, once its animation ends, asks VoteFragment's UI handler to post message
 * 5 one second later; start and repeat events are ignored.
 */
package com.velverio.wallet.fragment;

import android.view.animation.Animation;

class VoteAnimDelayListener implements Animation.AnimationListener {
    final VoteFragment fragment;

    VoteAnimDelayListener(VoteFragment.VoteHandler voteHandler, VoteFragment fragment) {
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
        // The 1000 ms delay separates the end of this animation from whatever step message 5
        // starts.
        fragment.uiHandler.sendEmptyMessageDelayed(5, 1000);
    }
}
