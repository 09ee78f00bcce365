/*
 * Shows a fixed list of five rows, each with a formatted order count and price. Rows past the end
 * of the order list show dashes and ignore clicks, and orders after the fifth are not shown. A
 * click passes the row's position and order to the listener given through setListener.
 */
package com.velverio.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.BuyerOrder;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SellerOrderAdapter extends RecyclerView.Adapter<SellerOrderAdapter.SellerOrderHolder> {

    private Context context;
    private ArrayList<BuyerOrder> orders;
    private ItemClickListener<BuyerOrder> listener;

    public SellerOrderAdapter(Context context, ArrayList<BuyerOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        // Always five rows, whatever orders holds. With two orders, rows 0 and 1 show data and
        // rows 2 to 4 show "-".
        return 5;
    }

    @Override
    public void onBindViewHolder(@NonNull SellerOrderHolder holder, int position) {
        if (position < orders.size()) {
            BuyerOrder order = orders.get(position);
            holder.countText.setText(WalletUtils.formatLargeNumber(new BigDecimal(order.count)));
            holder.priceText.setText(WalletUtils.formatLargeNumber(new BigDecimal(order.price)));
            // The order is captured at bind time, while the position is read from the holder at
            // click time. With no listener set, a click does nothing.
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition(), order);
                }
            });
        } else {
            holder.countText.setText("-");
            holder.priceText.setText("-");
            // Clearing the listener stops a recycled row that once showed an order from reporting
            // that stale order.
            holder.itemView.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public SellerOrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_trade_seller, parent, false);
        return new SellerOrderHolder(itemView);
    }

    public void setListener(ItemClickListener<BuyerOrder> listener) {
        this.listener = listener;
    }

    class SellerOrderHolder extends RecyclerView.ViewHolder {

        public TextView countText;
        public TextView priceText;

        public SellerOrderHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.item_trade_seller_count);
            priceText = itemView.findViewById(R.id.item_trade_seller_price);
        }
    }
}
