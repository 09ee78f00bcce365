/*
 * Shows a buy-order table that always has five rows. Rows backed by an order show its count and
 * price. Rows past the end of the list show dashes and take no clicks. A click goes to a
 * BuyerOrderClickListener built from this adapter, the holder and the order.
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

public class BuyerOrderAdapter extends RecyclerView.Adapter<BuyerOrderAdapter.BuyerViewHolder> {

	/**
	 * The constructor always replaces this initial empty list with its argument.
	 */
	private ArrayList<BuyerOrder> items = new ArrayList<>();
	private Context context;
	ItemClickListener<BuyerOrder> listener;

	public BuyerOrderAdapter(Context context, ArrayList<BuyerOrder> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public void onBindViewHolder(@NonNull BuyerViewHolder holder, int position) {
		// Because the item count is fixed at 5, two orders leave positions 2 to 4 on the dash
		// branch. With more than five orders, only the first five are shown.
		if(position < items.size()) {
			BuyerOrder buyerOrder = items.get(position);
			// count and price are parsed as decimal strings, and non-numeric text throws
			// NumberFormatException.
			holder.countText.setText(WalletUtils.formatLargeNumber(new BigDecimal(buyerOrder.count)));
			holder.priceText.setText(WalletUtils.formatLargeNumber(new BigDecimal(buyerOrder.price)));
			holder.itemView.setOnClickListener(new BuyerOrderClickListener(this, holder, buyerOrder));
		} else {
			holder.countText.setText("-");
			holder.priceText.setText("-");
			// Removing the listener stops a recycled holder from keeping an earlier order's click.
			holder.itemView.setOnClickListener(null);
		}
	}

	@NonNull
	@Override
	public BuyerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_trade_buyer, viewGroup, false);
		return new BuyerViewHolder(v);
	}

	@Override
	public int getItemCount() {
		return 5;
	}

	class BuyerViewHolder extends RecyclerView.ViewHolder {
		public TextView countText, priceText;

		public BuyerViewHolder(View v) {
			super(v);
			countText = v.findViewById(R.id.item_trade_buyer_count);
			priceText = v.findViewById(R.id.item_trade_buyer_price);
		}
	}

	public void setListener(ItemClickListener<BuyerOrder> listener) {
		this.listener = listener;
	}
}
