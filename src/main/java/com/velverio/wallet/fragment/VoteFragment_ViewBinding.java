/*
 * Connects the fragment's package-private view fields to views in the inflated layout by id, for
 * ButterKnife.bind to use. Each lookup must find a view of the declared type, otherwise
 * ButterKnife throws an exception that names the field.
 */
package com.velverio.wallet.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.AllTitleUnderline;
import com.velverio.wallet.widget.CountdownView;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleView;

public class VoteFragment_ViewBinding implements Unbinder {
    @UiThread
    public VoteFragment_ViewBinding(VoteFragment target, View source) {
        target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerViewBindTitle.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", RelativeLayout.class);
        target.vgVoteHeader = Utils.findRequiredViewAsType(source, R.id.vote_header, "field 'vgVoteHeader'", ViewGroup.class);
        target.tvNodeIndex = Utils.findRequiredViewAsType(source, R.id.tv_node_index, "field 'tvNodeIndex'", TextView.class);
        target.tvNodeName = Utils.findRequiredViewAsType(source, R.id.tv_node_name, "field 'tvNodeName'", TextView.class);
        target.ivNodeStatus = Utils.findRequiredViewAsType(source, R.id.iv_node_status, "field 'ivNodeStatus'", ImageView.class);
        target.tvVoteNum = Utils.findRequiredViewAsType(source, R.id.tv_vote_num, "field 'tvVoteNum'", TextView.class);
        target.tvExpireData = Utils.findRequiredViewAsType(source, R.id.tv_expire_data, "field 'tvExpireData'", TextView.class);
        // The reward title is looked up only to require that it exists; it is kept in a local
        // variable, not a fragment field.
        TextView tvTtcRewardTitle = Utils.findRequiredViewAsType(source, R.id.tv_ttc_reward_title, "field 'tvTtcRewardTitle'", TextView.class);
        target.countdownView = Utils.findRequiredViewAsType(source, R.id.vote_header_countdown, "field 'countdownView'", CountdownView.class);
        target.tvTtcReward = Utils.findRequiredViewAsType(source, R.id.tv_ttc_reward, "field 'tvTtcReward'", TextView.class);
        target.tvAnimReward = Utils.findRequiredViewAsType(source, R.id.vote_header_reward_anim_tv, "field 'tvAnimReward'", TextView.class);
        target.tvVote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVote'", TextView.class);
        target.titleUnderline = Utils.findRequiredViewAsType(source, R.id.fragment_vote_title_underline, "field 'titleUnderline'", AllTitleUnderline.class);
        target.tvLevelDes = Utils.findRequiredViewAsType(source, R.id.level_des, "field 'tvLevelDes'", TextView.class);
        // The layout id differs from the field name; renaming one requires updating this lookup.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.campaign_srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
