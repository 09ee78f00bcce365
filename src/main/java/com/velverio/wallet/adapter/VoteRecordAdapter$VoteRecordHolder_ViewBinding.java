package com.velverio.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.velverio.wallet.R;

/**
 * Binds the holder's four TextViews by view id. rootView is not bound here; the holder constructor
 * sets it.
 */
public class VoteRecordAdapter$VoteRecordHolder_ViewBinding implements Unbinder {
  @UiThread
  public VoteRecordAdapter$VoteRecordHolder_ViewBinding(VoteRecordAdapter.VoteRecordHolder target,
      View source) {
    target.tvVoteName = c_2.b(source, R.id.item_vote_record_vote_name, "field 'tvVoteName'", TextView.class);
    target.tvVoteReward = c_2.b(source, R.id.item_vote_record_vote_reward, "field 'tvVoteReward'", TextView.class);
    target.tvVoteDate = c_2.b(source, R.id.item_vote_record_vote_date, "field 'tvVoteDate'", TextView.class);
    target.tvVoteDuration = c_2.b(source, R.id.item_vote_record_vote_duration, "field 'tvVoteDuration'", TextView.class);
  }

  /**
   * Nothing is released, so the holder keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
