/*
 * Shows a list of Record3 vote records in a RecyclerView, one item_vote_record row per record.
 * Each bind fills the row's name, reward, date and duration from the record and attaches a
 * VoteRecordClickListener. That listener reads the context through the package-visible field. The
 * list passed in is held by reference, so changes to it show only after the adapter is notified.
 */
package com.velverio.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.util.UnitConstants;
import com.velverio.wallet.util.WalletUtils;

import app.proto.Record3;

import java.math.BigDecimal;
import java.util.List;

public class VoteRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private List<Record3> records;

    public VoteRecordAdapter(Context context, List<Record3> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound.
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates VoteRecordHolder.
        VoteRecordHolder voteHolder = (VoteRecordHolder) holder;
        Record3 record = records.get(position);
        voteHolder.tvVoteName.setText(record.title);
        String reward = "0";
        // A null or empty label shows "+0TTC". Otherwise the label must parse as a decimal number,
        // or the BigDecimal constructor throws NumberFormatException.
        if (!TextUtils.isEmpty(record.label)) {
            BigDecimal bigDecimal = new BigDecimal(record.label);
            // divide with no scale or rounding mode throws ArithmeticException when the quotient
            // has no finite decimal expansion.
            reward = WalletUtils.formatLargeNumber(bigDecimal.divide(UnitConstants.ETHER_IN_WEI));
        }
        // No space separates amount and unit, so a reward of "12.5" shows as "+12.5TTC".
        voteHolder.tvVoteReward.setText("+".concat(reward).concat("TTC"));
        // timestamp is in seconds
        voteHolder.tvVoteDate.setText(WalletUtils.formatTimestamp(record.depth * 1000L));
        // Both branches set the text color, because a recycled row would otherwise keep the color
        // of its previous record.
        if (record.visible) {
            WalletUtils.showCountdown(context, voteHolder.tvVoteDuration, R.string.string_id_expired_time, record.rating);
            voteHolder.tvVoteDuration.setTextColor(ContextCompat.getColor(context, R.color.ttc_green));
        } else {
            WalletUtils.showCountdown(context, voteHolder.tvVoteDuration, R.string.last_duration, record.status);
            voteHolder.tvVoteDuration.setTextColor(ContextCompat.getColor(context, R.color.ttc_grey));
        }

        // A new listener replaces the old one on every bind, so a recycled row opens the record it
        // now shows.
        voteHolder.rootView.setOnClickListener(new VoteRecordClickListener(this, record));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vote_record, parent, false);
        return new VoteRecordHolder(view);
    }

    class VoteRecordHolder extends RecyclerView.ViewHolder {
        public TextView tvVoteName;

        public TextView tvVoteReward;

        public TextView tvVoteDate;

        public TextView tvVoteDuration;

        public View rootView;

        public VoteRecordHolder(View itemView) {
            super(itemView);
            // bind fills the four text fields through
            // VoteRecordAdapter$VoteRecordHolder_ViewBinding before any bind uses them.
            ButterKnife.bind(this, itemView);
            // The row was inflated with attachToRoot false and has no parent yet, so getRootView
            // returns itemView itself.
            this.rootView = itemView.getRootView();
        }
    }
}
