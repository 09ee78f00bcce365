/*
 * Shows a user's `TdexOrder` list. Each row has a fill bar as wide as the filled fraction of the
 * screen, a buy or sell label, and the token pair. It also shows a time, price and close icon that
 * depend on status, plus the total and done amounts. Buy and sell colours come from the holder's
 * `ttcGreen` and `ttcRed`, which the generated binding sets. Tapping the close icon reports the
 * row's current position and its order to the listener from `setOrderListener`.
 */
package com.velverio.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.model.TdexOrder;
import com.velverio.wallet.util.WalletUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class MyTokenOrderAdapter extends RecyclerView.Adapter<MyTokenOrderAdapter.MyTokenOrderHolder> {
    private ArrayList<TdexOrder> orders;
    private Context context;

    private ItemClickListener<TdexOrder> orderListener;

    public MyTokenOrderAdapter(Context context, ArrayList<TdexOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyTokenOrderHolder holder, int position) {
        // Captured for the close listener, so the tap reports the order bound here even if the
        // list changes without a rebind.
        final TdexOrder order = orders.get(position);
        // The fill ratio is rounded down to four places. For example, 1 done of 3 gives 0.3333,
        // which is 359 px on a 1080 px screen. A zero total throws ArithmeticException, and any
        // failure sets the bar's width to zero.
        try {
            // 设置 进度条宽度
            double percent = new BigDecimal(order.doneAmount).divide(new BigDecimal(order.totalAmount),4, RoundingMode.DOWN).doubleValue();
            ViewGroup.LayoutParams progressLayoutParams = holder.vProgress.getLayoutParams();
            progressLayoutParams.width = (int) (percent * context.getResources().getDisplayMetrics().widthPixels);
            holder.vProgress.setLayoutParams(progressLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting the width on failure keeps a recycled holder from showing the previous
            // order's fill.
            ViewGroup.LayoutParams progressLayoutParams = holder.vProgress.getLayoutParams();
            progressLayoutParams.width = 0;
            holder.vProgress.setLayoutParams(progressLayoutParams);
        }

        // 设置订单类型及颜色
        if (order.type == 1) {
            holder.tvType.setText(R.string.trade_type_buy);
            holder.tvType.setTextColor(holder.ttcGreen);
            holder.vProgress.setBackgroundColor(holder.ttcGreen);
        } else {
            holder.tvType.setText(R.string.trade_type_sell);
            holder.tvType.setTextColor(holder.ttcRed);
            holder.vProgress.setBackgroundColor(holder.ttcRed);
        }

        // 设置交易对
        holder.tvTokenPair.setText(context.getString(R.string.token_pair_ttc, order.symbol));

        // Status 0 shows the close icon and the order price. Statuses 1 and 2 use `INVISIBLE`,
        // keeping the icon's space, and show `avgPrice`. Any other status leaves these three views
        // as a previous binding set them.
        switch (order.status) {
            case 0:
                // The `1000L` operand forces long arithmetic, turning seconds into milliseconds;
                // 60 becomes 60000 without int overflow.
                holder.tvTimestamp.setText(WalletUtils.formatTimestamp(order.timestamp * 1000L));
                holder.ivClose.setVisibility(View.VISIBLE);
                holder.tvPrice.setText(WalletUtils.formatLargeNumber(new BigDecimal(order.price)));
                break;
            case 1:
                holder.tvTimestamp.setText(WalletUtils.formatTimestamp(order.timestamp * 1000L));
                holder.ivClose.setVisibility(View.INVISIBLE);
                holder.tvPrice.setText(WalletUtils.formatLargeNumber(new BigDecimal(order.avgPrice)));
                break;
            case 2:
                holder.tvTimestamp.setText(WalletUtils.formatTimestamp(order.timestamp * 1000L));
                holder.ivClose.setVisibility(View.INVISIBLE);
                holder.tvPrice.setText(WalletUtils.formatLargeNumber(new BigDecimal(order.avgPrice)));
                break;
        }

        // 设置挂单量
        holder.tvQuantity.setText(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(order.totalAmount)));
        // 设置成交量
        holder.tvVolume.setText(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(order.doneAmount)));

        // The listener is checked when the icon is tapped, so one set after binding still takes
        // effect.
        holder.ivClose.setOnClickListener(v -> {
            if(orderListener != null){
                orderListener.onItemClick(holder.getAdapterPosition(), order);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return orders == null ? 0 : orders.size();
    }

    @NonNull
    @Override
    public MyTokenOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_token_order, parent, false);
        return new MyTokenOrderHolder(view);
    }

    class MyTokenOrderHolder extends RecyclerView.ViewHolder {
        View vProgress;
        TextView tvType;
        TextView tvTokenPair;
        TextView tvTimestamp;
        ImageView ivClose;
        TextView tvQuantity;
        TextView tvPrice;
        TextView tvVolume;

        /**
         * Not set in the constructor here; the generated binding fills them when
         * `ButterKnife.bind` runs.
         */
        int ttcGreen, ttcRed;

        public MyTokenOrderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOrderListener(ItemClickListener<TdexOrder> listener) {
        orderListener = listener;
    }
}
