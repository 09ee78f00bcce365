/*
 * Title-strip listener that scrolls VoteFragment's list to the level whose title index was
 * selected.
 */
package com.velverio.wallet.fragment;

import com.velverio.wallet.widget.AllTitleUnderline;

class VoteTitleUnderlineListener implements AllTitleUnderline.OnTitleSelectListener {
    final VoteFragment fragment;

    VoteTitleUnderlineListener(VoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTitleSelected(int position) {
        fragment.scrollToLevel(position);
    }
}
