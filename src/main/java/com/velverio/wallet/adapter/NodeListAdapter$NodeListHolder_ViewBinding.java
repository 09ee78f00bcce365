/*
 * Looks up the eleven views of a node row by resource id and stores them in
 * `NodeListAdapter.NodeListHolder`. This includes the group header text, the tag container and the
 * divider. Every lookup is required, so a layout missing any of these ids fails at binding time.
 * The holder's constructor reaches this class through `ButterKnife.bind`, and the adapter then
 * fills each field per row.
 */
package com.velverio.wallet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.velverio.wallet.R;

public class NodeListAdapter$NodeListHolder_ViewBinding implements Unbinder {
  @UiThread
  public NodeListAdapter$NodeListHolder_ViewBinding(
      NodeListAdapter.NodeListHolder target, View source) {
    // Typed as `ViewGroup`, which is enough for the adapter to use the row root as a click target.
    target.vgRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'vgRoot'", ViewGroup.class);
    target.tvLevelDes = Utils.findRequiredViewAsType(source, R.id.level_des, "field 'tvLevelDes'", TextView.class);
    target.tvNodeIndex = Utils.findRequiredViewAsType(source, R.id.tv_node_index, "field 'tvNodeIndex'", TextView.class);
    target.tvNodeName = Utils.findRequiredViewAsType(source, R.id.tv_node_name, "field 'tvNodeName'", TextView.class);
    target.ivNodeStatus = Utils.findRequiredViewAsType(source, R.id.iv_node_status, "field 'ivNodeStatus'", ImageView.class);
    // The adapter clears and refills this container with one tag chip per tag on every bind.
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.node_tags_flex_box_layout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.tvBlockInfo = Utils.findRequiredViewAsType(source, R.id.tv_block_info, "field 'tvBlockInfo'", TextView.class);
    target.tvExpireData = Utils.findRequiredViewAsType(source, R.id.tv_expire_data, "field 'tvExpireData'", TextView.class);
    target.tvVoteNum = Utils.findRequiredViewAsType(source, R.id.tv_vote_num, "field 'tvVoteNum'", TextView.class);
    target.tvVote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVote'", TextView.class);
    // Kept as a plain `View` because only its visibility changes.
    target.divLine = Utils.findRequiredView(source, R.id.div_line, "field 'divLine'");
  }

  @Override
  public void unbind() {
  }
}
