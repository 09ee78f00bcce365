/*
 * Shows a paged list of bills. Each row has a bracketed action label, one or two sum lines, a
 * time, a colored state, and a footer on the last row. The action and sums come from bill.type,
 * the state text and color from bill.state, and the footer text from the flag set through
 * setNoMoreData. Each row's click goes to TigrisBillClickListener with this adapter and the bill.
 */
package com.velverio.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.Chunk;
import app.text.GeneralUtils;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletUtils;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TigrisBillListAdapter extends RecyclerView.Adapter {
    Context context;
    private ArrayList<Chunk> bills;

    /**
     * Read only when the last row binds, and setNoMoreData does not notify the adapter, so the
     * footer changes at that row's next bind.
     */
    private boolean noMoreData = false;

    public TigrisBillListAdapter(Context context, ArrayList<Chunk> bills) {
        this.context = context;
        this.bills = bills;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TigrisBillHolder tigrisHolder = (TigrisBillHolder) holder;
        Chunk bill = bills.get(position);
        // The builder starts with "[ " and gets " ]" after the switch. Type 2 gives "[ " plus the
        // withdraw string plus " ]", and type 3 with symbol "ABC" gives "[ ABC " plus the interest
        // string plus " ]".
        StringBuilder actionTextBuilder = GeneralUtils.newBuilderWith("[ ");

        // Stays empty for every type except 3 and is put in front of each sum line.
        String sumPrefix = "";
        switch (bill.type) {
            case 1:
                actionTextBuilder.append(context.getString(R.string.tigris_staking));
                break;
            case 2:
                actionTextBuilder.append(context.getString(R.string.withdraw));
                break;
            case 4:
                actionTextBuilder.append(context.getString(R.string.borrow));
                break;
            case 5:
                actionTextBuilder.append(context.getString(R.string.repay));
                break;
            case 6:
                actionTextBuilder.append(context.getString(R.string.debt_liquidation));
                break;
            // Interest is the only type that names the token from bill.symbol, and the only one
            // whose amounts get a "+" prefix.
            case 3:
                actionTextBuilder.append(bill.symbol).append(" ").append(context.getString(R.string.interest));
                sumPrefix = "+";
                break;
            default:
                actionTextBuilder.append(context.getString(R.string.bill_type_unknown));
                break;
        }
        actionTextBuilder.append(" ]");
        tigrisHolder.actionText.setText(actionTextBuilder.toString());

        // Type 6 shows a fixed liquidated text in place of amounts. The stateText it clears is set
        // again by the state switch below.
        if (bill.type == 6) {
            tigrisHolder.sumText.setText(R.string.liquidated);
            tigrisHolder.sumTextSecondary.setVisibility(View.GONE);
            tigrisHolder.stateText.setText("");
        } else {
            // A non-empty amountExtra must be an integer string, or BigInteger throws
            // NumberFormatException. A positive extra splits the sum into a TTC line and a second
            // line in bill.symbol.
            if (!TextUtils.isEmpty(bill.amountExtra) && new BigInteger(bill.amountExtra).compareTo(BigInteger.ZERO) > 0) {
                // For type 3 with amountExtra "5", the first line is "+" plus the formatted amount
                // plus " TTC", and the second is "+" plus the formatted extra, a space and the
                // symbol.
                tigrisHolder.sumText.setText(sumPrefix
                        .concat(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(bill.amount)))
                        .concat(" TTC"));
                tigrisHolder.sumTextSecondary
                        .setText(sumPrefix
                                .concat(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(bill.amountExtra)))
                                .concat(GeneralUtils.newBuilderWith(" ").append(bill.symbol).toString()));
                tigrisHolder.sumTextSecondary.setVisibility(View.VISIBLE);
            } else {
                // Without a positive extra there is one line showing amount in bill.symbol, and the
                // second line is hidden.
                if (!TextUtils.isEmpty(bill.amount)) {
                    tigrisHolder.sumText.setText(sumPrefix
                            .concat(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(bill.amount)))
                            .concat(GeneralUtils.newBuilderWith(" ").append(bill.symbol).toString()));
                } else {
                    tigrisHolder.sumText.setText("");
                }
                // Each branch sets the second line's visibility, so a recycled row never keeps a
                // stale second sum.
                tigrisHolder.sumTextSecondary.setVisibility(View.GONE);
            }
        }


        // A time of zero or less shows blank. Otherwise time is used directly as epoch
        // milliseconds, with no scaling, and formatted in the default locale and time zone.
        tigrisHolder.timeText.setText(bill.time <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(bill.time)));
        // States 1 to 3 each set a text and a color, and any other state clears the text.
        switch (bill.state) {
            case 1:
                tigrisHolder.stateText.setText(R.string.processing);
                tigrisHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.tigris_yellow));
                break;
            case 2:
                tigrisHolder.stateText.setText(R.string.success);
                tigrisHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.white_trans_30));
                break;
            case 3:
                tigrisHolder.stateText.setText(R.string.failed);
                tigrisHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.tigris_red));
                break;
            default:
                tigrisHolder.stateText.setText("");
                break;
        }

        // Only the final position shows the footer, and all other rows hide it, so recycled rows
        // never keep it.
        if (position == bills.size() - 1) {
            tigrisHolder.loadingLayout.setVisibility(View.VISIBLE);
            if (noMoreData) {
                tigrisHolder.loadingText.setText(R.string.no_more_data);
            } else {
                tigrisHolder.loadingText.setText(R.string.string_id_loading);
            }
        } else {
            tigrisHolder.loadingLayout.setVisibility(View.GONE);
        }

        // The listener is rebuilt on every bind, so it always carries the bill this row currently
        // shows.
        tigrisHolder.itemView.setOnClickListener(new TigrisBillClickListener(this, bill));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TigrisBillHolder is created, which is what lets onBindViewHolder cast without a
        // check.
        return new TigrisBillHolder(View.inflate(parent.getContext(), R.layout.item_tigris_bill_list, null));
    }

    class TigrisBillHolder extends RecyclerView.ViewHolder {

        private TextView actionText;

        private TextView sumText;
        private TextView sumTextSecondary;

        private TextView timeText;
        private TextView stateText;
        private ViewGroup loadingLayout;
        private TextView loadingText;

        public TigrisBillHolder(View itemView) {
            super(itemView);
            actionText = itemView.findViewById(R.id.tv_action);
            sumText = itemView.findViewById(R.id.tv_sum);
            sumTextSecondary = itemView.findViewById(R.id.tv_sum1);
            timeText = itemView.findViewById(R.id.tv_time);
            stateText = itemView.findViewById(R.id.tv_state);
            loadingLayout = itemView.findViewById(R.id.loading_more_layout);
            loadingText = itemView.findViewById(R.id.loading_more_tv);
        }
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }
}
