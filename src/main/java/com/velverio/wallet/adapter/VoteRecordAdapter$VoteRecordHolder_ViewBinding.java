/*
 * Binds a vote record holder's four text fields to views in its row. Each view is looked up by id
 * under the source view and checked to be a TextView.
 */
package com.velverio.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;

public class VoteRecordAdapter$VoteRecordHolder_ViewBinding implements Unbinder {
  @UiThread
  public VoteRecordAdapter$VoteRecordHolder_ViewBinding(VoteRecordAdapter.VoteRecordHolder target,
      View source) {
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view is not a TextView.
    target.tvVoteName = Utils.findRequiredViewAsType(source, R.id.item_vote_record_vote_name, "field 'tvVoteName'", TextView.class);
    target.tvVoteReward = Utils.findRequiredViewAsType(source, R.id.item_vote_record_vote_reward, "field 'tvVoteReward'", TextView.class);
    target.tvVoteDate = Utils.findRequiredViewAsType(source, R.id.item_vote_record_vote_date, "field 'tvVoteDate'", TextView.class);
    target.tvVoteDuration = Utils.findRequiredViewAsType(source, R.id.item_vote_record_vote_duration, "field 'tvVoteDuration'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
