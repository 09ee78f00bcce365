package com.velverio.wallet.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.AllTitleUnderline;
import com.velverio.wallet.widget.CountdownView;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleView;

/**
 * ButterKnife.bind in VoteFragment.onCreateView finds this class by its name and fills every view
 * field right after inflating. Each id here must exist in R.layout.fragment_vote, and every field
 * VoteFragment reads must be assigned here before onCreateView goes on to use it.
 */
public class VoteFragment_ViewBinding implements Unbinder {
    @UiThread
    public VoteFragment_ViewBinding(VoteFragment target, View source) {
        target.title_view = c_2.b(source, R.id.title_view, "field 'title_view'", TitleView.class);
        target.recycleView = c_2.b(source, R.id.recycle_view, "field 'recycleView'", RecyclerViewBindTitle.class);
        target.headerView = c_2.b(source, R.id.header_view, "field 'headerView'", RelativeLayout.class);
        target.vgVoteHeader = c_2.b(source, R.id.vote_header, "field 'vgVoteHeader'", ViewGroup.class);
        target.tvNodeIndex = c_2.b(source, R.id.tv_node_index, "field 'tvNodeIndex'", TextView.class);
        target.tvNodeName = c_2.b(source, R.id.tv_node_name, "field 'tvNodeName'", TextView.class);
        target.ivNodeStatus = c_2.b(source, R.id.iv_node_status, "field 'ivNodeStatus'", ImageView.class);
        target.tvVoteNum = c_2.b(source, R.id.tv_vote_num, "field 'tvVoteNum'", TextView.class);
        target.tvExpireData = c_2.b(source, R.id.tv_expire_data, "field 'tvExpireData'", TextView.class);
        TextView tvTtcRewardTitle = c_2.b(source, R.id.tv_ttc_reward_title, "field 'tvTtcRewardTitle'", TextView.class);
        target.countdownView = c_2.b(source, R.id.vote_header_countdown, "field 'countdownView'", CountdownView.class);
        target.tvTtcReward = c_2.b(source, R.id.tv_ttc_reward, "field 'tvTtcReward'", TextView.class);
        target.tvAnimReward = c_2.b(source, R.id.vote_header_reward_anim_tv, "field 'tvAnimReward'", TextView.class);
        target.tvVote = c_2.b(source, R.id.tv_vote, "field 'tvVote'", TextView.class);
        target.titleUnderline = c_2.b(source, R.id.fragment_vote_title_underline, "field 'titleUnderline'", AllTitleUnderline.class);
        target.tvLevelDes = c_2.b(source, R.id.level_des, "field 'tvLevelDes'", TextView.class);
        target.swipeRefreshLayout = c_2.b(source, R.id.campaign_srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }
}
