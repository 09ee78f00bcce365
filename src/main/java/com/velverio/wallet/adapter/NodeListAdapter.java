/*
 * Lists `Record3` nodes. A header from `levelDescriptions` is shown whenever a node's `height`
 * differs from the previous node's. Each row shows `priority` as an index, `title`, and a green
 * dot when `width` is 1. It also shows `tags` as chips, `level` with `score` as a percentage, an
 * expiry line when `visible` is set, and a vote count from `description`. Taps on the row or its
 * vote label go to the listener with the holder's current position.
 */
package com.velverio.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.Record3;

import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NodeListAdapter extends RecyclerView.Adapter<NodeListAdapter.NodeListHolder> {

    private List<Record3> nodes;
    private Context context;
    private ArrayList<String> levelDescriptions;
    private NodeListItemClickListener itemClickListener;

    public NodeListAdapter(Context context, List<Record3> nodes, ArrayList<String> levelDescriptions) {
        this.context = context;
        this.nodes = nodes;
        this.levelDescriptions = levelDescriptions;
    }

    @Override
    public void onBindViewHolder(@NonNull final NodeListHolder holder, int position) {
        final Record3 node = nodes.get(position);
        if (position == 0) {
            holder.tvLevelDes.setVisibility(View.VISIBLE);
            // `height` is used as an index into `levelDescriptions`, so it must lie from 0 to size
            // - 1 or `get` throws `IndexOutOfBoundsException`.
            holder.tvLevelDes.setText(levelDescriptions.get(node.height));
        } else {
            // Heights [0, 0, 1] give headers at positions 0 and 2. Equal heights only share one
            // header when they are adjacent in the list.
            if (node.height != nodes.get(position - 1).height) {
                holder.tvLevelDes.setText(levelDescriptions.get(node.height));
                holder.tvLevelDes.setVisibility(View.VISIBLE);
            } else {
                holder.tvLevelDes.setVisibility(View.GONE);
            }
        }

        holder.tvNodeIndex.setText(String.valueOf(node.priority));
        holder.tvNodeName.setText(node.title);
        if (node.width == 1) {
            holder.ivNodeStatus.setImageResource(R.drawable.circle_green);
            holder.ivNodeStatus.setVisibility(View.VISIBLE);
        } else {
            // `INVISIBLE` keeps the dot's space, so names stay aligned whether or not the dot is
            // shown.
            holder.ivNodeStatus.setVisibility(View.INVISIBLE);
        }
        final Context ctx = this.context;
        String[] tags = node.tags;
        // Clearing first is needed because a recycled holder still has the previous node's chips.
        // A null `tags` array would throw in the loop below.
        holder.flexboxLayout.removeAllViews();
        for (String s : tags) {
            // With a non-null root, `View.inflate` attaches the chip to that new `FrameLayout` and
            // returns the `FrameLayout`. Each chip is therefore added to the flexbox inside its
            // own wrapper.
            View flexLayout = View.inflate(ctx, R.layout.item_flex_layout_gray, new FrameLayout(ctx));
            ((TextView) flexLayout.findViewById(R.id.item_flex_layout_tv)).setText(s);

            holder.flexboxLayout.addView(flexLayout);
        }

        // Set node block level and odds
        String level = WalletUtils.formatLargeNumber(new BigDecimal(node.level));
        // The cast truncates: a score of 0.257 gives 25.7, shown as 25.
        int p = (int) (node.score * 100.0F);
        holder.tvBlockInfo.setText(context.getString(R.string.string_id_block_info, level, p));

        // Set node expire data
        if (node.visible) {
            int interval = node.rating;
            // Zero or a negative `rating` shows the expired text in red; a positive one starts a
            // countdown in green.
            if (interval <= 0) {
                holder.tvExpireData.setText(R.string.string_id_vote_expired);
                holder.tvExpireData.setTextColor(ContextCompat.getColor(context, R.color.ttc_red));
            } else {
                WalletUtils.showCountdown(context, holder.tvExpireData, R.string.string_id_expired_time, interval);
                holder.tvExpireData.setTextColor(ContextCompat.getColor(context, R.color.ttc_green));
            }
            holder.tvExpireData.setVisibility(View.VISIBLE);
            // Nodes with an expiry show the delay label on the vote button instead of the plain
            // vote label.
            holder.tvVote.setText(R.string.string_id_delay);
        } else {
            holder.tvExpireData.setVisibility(View.GONE);
            holder.tvVote.setText(R.string.vote);
        }

        //Set node vote.
        String vote = WalletUtils.formatLargeNumber(new BigDecimal(WalletUtils.fromSmallestUnit(node.description)));
        // `description` is converted from the smallest unit before formatting.
        holder.tvVoteNum.setText(context.getString(R.string.string_id_tickets_num, vote));

        // Set last item don't have divider line.
        if (position == getItemCount() - 1) {
            // With 5 nodes, only position 4 hides its divider.
            holder.divLine.setVisibility(View.GONE);
        } else {
            holder.divLine.setVisibility(View.VISIBLE);
        }
        // Listeners are attached only when one is set at bind time; the root and vote label report
        // the same position.
        if (itemClickListener != null) {
            holder.tvVote.setOnClickListener(v -> itemClickListener.onItemClick(v, holder.getAdapterPosition()));
            holder.vgRoot.setOnClickListener(v -> itemClickListener.onItemClick(v, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (this.nodes == null) {
            return 0;
        }
        return nodes.size();
    }

    @NonNull
    @Override
    public NodeListAdapter.NodeListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, leaving attachment to `RecyclerView`.
        View view = LayoutInflater.from(context).inflate(R.layout.item_node, parent, false);
        return new NodeListHolder(view);
    }

    public class NodeListHolder extends RecyclerView.ViewHolder {
        ViewGroup vgRoot;
        TextView tvLevelDes;
        TextView tvNodeIndex;
        TextView tvNodeName;
        ImageView ivNodeStatus;
        FlexboxLayout flexboxLayout;
        TextView tvBlockInfo;
        TextView tvExpireData;
        TextView tvVoteNum;
        TextView tvVote;
        View divLine;

        NodeListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setItemClickListener(NodeListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface NodeListItemClickListener {
        void onItemClick(View view, int position);
    }
}
