/*
 * Leaves the vote record screen through the activity's normal back handling when the attached view
 * is tapped.
 */
package com.velverio.wallet.activity;

import android.view.View;

class VoteRecordBackListener implements View.OnClickListener {
    final VoteRecordActivity activity;

    VoteRecordBackListener(VoteRecordActivity voteRecordActivity) {
        this.activity = voteRecordActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
