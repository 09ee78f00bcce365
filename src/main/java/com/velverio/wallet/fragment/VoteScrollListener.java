/*
 * Keeps VoteFragment's level header in step with its node list while scrolling. It selects the
 * level of the first visible row, records it, and updates the description text when the first row
 * begins a new height group. The direction of the scroll decides which neighbour is compared.
 */
package com.velverio.wallet.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class VoteScrollListener extends RecyclerView.OnScrollListener {
    final VoteFragment fragment;

    VoteScrollListener(VoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstPosition = fragment.layoutManager.findFirstVisibleItemPosition();
        fragment.selectLevel(firstPosition);
        // selectedLevel is updated only when a first child view exists, so an empty list keeps the
        // old value.
        if (firstPosition != fragment.selectedLevel) {
            View v = recyclerView.getChildAt(0);
            if (v != null) {
                v.getHeight();
                fragment.selectedLevel = firstPosition;
            }
        }
        // The top row always shows its label. Example scrolling down: heights 2 at row 4 and 3 at
        // row 5, with row 5 now first, differ, so the label for height 3 is shown.
        if (firstPosition == 0) {
            fragment.tvLevelDes.setText(fragment.levelLabels.get(fragment.nodes.get(firstPosition).height));
        } else if (dy > 0) {
            if (fragment.nodes.get(firstPosition).height != fragment.nodes.get(firstPosition - 1).height) {
                fragment.tvLevelDes.setText(fragment.levelLabels.get(fragment.nodes.get(firstPosition).height));
            }
        } else if (dy < 0 && fragment.nodes.get(firstPosition).height != fragment.nodes.get(firstPosition + 1).height) {
            fragment.tvLevelDes.setText(fragment.levelLabels.get(fragment.nodes.get(firstPosition).height));
        }
    }
}
