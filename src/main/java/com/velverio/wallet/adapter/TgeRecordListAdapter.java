/*
 * Shows a paged list of records, each row with an action label, details, a token sum and a time.
 * The last row also shows a footer that reads either loading or no more data, depending on the
 * flag set through setNoMoreData. Holders are typed as the plain RecyclerView.ViewHolder and cast
 * back to TgeRecordHolder on bind.
 */
package com.velverio.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.TgeRecordResponse;

import com.velverio.wallet.R;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.WalletUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TgeRecordListAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<TgeRecordResponse.RecordList.Record> records;

    /**
     * Read only when the last row binds. Setting it does not notify the adapter, so the footer
     * text changes at the next bind of that row.
     */
    private boolean noMoreData = false;

    public TgeRecordListAdapter(Context context, ArrayList<TgeRecordResponse.RecordList.Record> records) {
        this.context = context;
        this.records = records;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows and so no footer.
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TgeRecordHolder.
        TgeRecordHolder tigrisHolder = (TgeRecordHolder) holder;
        TgeRecordResponse.RecordList.Record record = records.get(position);

        // Types 0 and 1 both convert amount with toUnitAmount before formatting, and type 1 also
        // passes record.count as a second format argument. Any other type shows the unknown label
        // and clears the details.
        switch (record.type) {
            case 0:
                tigrisHolder.actionText.setText(WalletUtils.wrapInBrackets(context, R.string.token_sale));
                tigrisHolder.detailsText.setText(context.getString(R.string.pay_x_ttc, WalletUtils.formatLargeNumber(WalletUtils.toUnitAmount(new BigDecimal(record.amount)))));
                break;
            case 1:
                tigrisHolder.actionText.setText(WalletUtils.wrapInBrackets(context, R.string.lockdrop));
                tigrisHolder.detailsText.setText(context.getString(R.string.lockdrop_x_ttc,
                        WalletUtils.formatLargeNumber(WalletUtils.toUnitAmount(new BigDecimal(record.amount))), record.count
                ));
                break;
            default:
                tigrisHolder.actionText.setText(R.string.bill_type_unknown);
                tigrisHolder.detailsText.setText("");
                break;
        }

        // A null or empty tokenAmount blanks the sum. Otherwise the amount is divided by
        // ContractCalls.ETHER_IN_WEI and shown as "+", then the formatted value, then "CLAY", with
        // no space before the symbol.
        if (!TextUtils.isEmpty(record.tokenAmount)) {
            BigDecimal decimalAmount = new BigDecimal(record.tokenAmount).divide(ContractCalls.ETHER_IN_WEI);
            tigrisHolder.sumText.setText("+".concat(
                    WalletUtils.formatLargeNumber(decimalAmount)
            ).concat("CLAY"));
        } else {
            tigrisHolder.sumText.setText("");
        }

        // time is treated as seconds and scaled to milliseconds before formatting.
        tigrisHolder.timeText.setText(WalletUtils.formatTimestamp(record.time * 1000L));

        // Only the final position shows the footer, and every other row hides it, so recycled rows
        // never keep it. With 20 records, only position 19 shows it.
        if (position == records.size() - 1) {
            tigrisHolder.loadingLayout.setVisibility(View.VISIBLE);
            if (noMoreData) {
                tigrisHolder.loadingText.setText(R.string.no_more_data);
            } else {
                tigrisHolder.loadingText.setText(R.string.string_id_loading);
            }
        } else {
            tigrisHolder.loadingLayout.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TgeRecordHolder(View.inflate(parent.getContext(), R.layout.item_tge_list, null));
    }

    class TgeRecordHolder extends RecyclerView.ViewHolder {

        private TextView actionText;
        private TextView detailsText;
        private TextView sumText;
        private TextView timeText;
        private ViewGroup loadingLayout;
        private TextView loadingText;

        public TgeRecordHolder(View itemView) {
            super(itemView);
            actionText = itemView.findViewById(R.id.tv_action);
            detailsText = itemView.findViewById(R.id.tv_details);
            sumText = itemView.findViewById(R.id.tv_sum);
            timeText = itemView.findViewById(R.id.tv_time);
            TextView stateText = itemView.findViewById(R.id.tv_state);
            loadingLayout = itemView.findViewById(R.id.loading_more_layout);
            loadingText = itemView.findViewById(R.id.loading_more_tv);
        }
    }
}
