/*
 * Renders a list of BillItem records. Each row gets an action label, a counterparty address or
 * remark, a signed amount, a relative time and a colored status, and the last row also shows a
 * loading or end-of-data footer. The owner supplies the list and calls setNoMoreData once paging
 * ends, and the adapter reads both on every bind. Each row's click goes to a BillClickListener
 * that holds that row's bill.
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

import app.proto.BillItem;

import com.velverio.wallet.R;
import com.velverio.wallet.cache.TokenDao;
import com.velverio.wallet.model.TokenModel;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.WalletUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class BillListAdapter extends RecyclerView.Adapter {

	private Context context;
	private ArrayList<BillItem> bills;
	private boolean noMoreData = false;
	
	public BillListAdapter(Context ctx, ArrayList<BillItem> bills) {
		this.context = ctx;
		this.bills = bills;
	}

	/**
	 * Only the footer text on the last row uses this flag. Setting it does not trigger a rebind by
	 * itself.
	 */
	public void setNoMoreData(boolean noMore) {
		this.noMoreData = noMore;
	}

	@Override
	public int getItemCount() {
		return this.bills.size();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		BillViewHolder _holder = (BillViewHolder) holder;
		final BillItem b = bills.get(position);

		String details = b.description;
		// The type code picks the label, and several codes share one: 1 and 3 both show deposit,
		// and 2 and 4 both show send. Any other code shows the unknown label without the brackets.
		switch(b.type) {
			case 1: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.deposit)); break;
			case 2: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.send)); break;
			case 3: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.deposit)); break;
			case 4: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.send)); break;
			case 5: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.string_id_day_reward)); break;
			case 6: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.string_id_add_dapp)); break;
			case 7: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.string_id_airdrop_reward)); break;
			case 8: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.vote)); break;
			case 9: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.bill_type_vote_reward)); break;
			case 10: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.bill_type_order)); break;
			case 11: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.bill_type_exchange)); break;
			case 12: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.token_sale)); break;
			case 13: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.lockdrop)); break;
			case 14: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.tigris_staking)); break;
			case 15: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.withdraw)); break;
			case 16: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.borrow)); break;
			case 17: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.repay)); break;
			case 18: _holder.tvAction.setText(WalletUtils.wrapInBrackets(context, R.string.debt_liquidation)); break;
			default: _holder.tvAction.setText(R.string.bill_type_unknown); break;
		}

		// Direction 1 shows toAddress with a "-" sign and direction 2 shows fromAddress with a "+"
		// sign. Any other value keeps the description and shows no sign.
		String prefix = "";
		if(b.direction == 1) {
			details = b.toAddress;
			prefix = "-";
		} else if(b.direction == 2) {
			details = b.fromAddress;
			prefix = "+";
		}

		// A non-empty remark takes the place of both the description and the address.
		if (!TextUtils.isEmpty(b.remark)) {
			details = b.remark;
		}
		
		//Amount
		BigDecimal wei = null;
		// The amount is cleared first because a recycled holder would otherwise keep the previous
		// bill's amount whenever no amount is set below.
		_holder.tvSum.setText("");
		// tokenId 0 reads amount and scales it by ContractCalls.ETHER_IN_WEI. Any other id reads
		// tokenAmount and scales it by that token's decimals field.
		if(b.tokenId == 0) {
			
			// An empty amount leaves the sum blank. A non-numeric string makes the BigDecimal
			// constructor throw NumberFormatException.
			if(!TextUtils.isEmpty(b.amount)) {
				wei = new BigDecimal(b.amount).divide(ContractCalls.ETHER_IN_WEI);
				
				// The sign, the formatted number and the symbol are joined with no separator.
				_holder.tvSum.setText(prefix.concat(WalletUtils.formatLargeNumber(wei)).concat(b.symbol));
			}
		} else {
			
			if(!TextUtils.isEmpty(b.tokenAmount)) {
				BigDecimal value = new BigDecimal(b.tokenAmount);
				
				TokenModel t = TokenDao.getById(b.tokenId);
				// If the token is not in TokenDao, or the amount string is empty, tvSum stays empty
				// in this bind.
				if(t != null) {
					// The decimals value itself is the divisor. For example, decimals 1000 turns a
					// tokenAmount of 2500 into 2.5.
					BigDecimal decimals = new BigDecimal(t.decimals);
					
					wei = value.divide(decimals);
					_holder.tvSum.setText(prefix.concat(WalletUtils.formatLargeNumber(wei)).concat(b.symbol));
				}
			}
		}
		
		_holder.tvDetails.setText(details);

		_holder.tvTime.setText(WalletUtils.formatRelativeTime(context, b.time));

		// 0 shows in-transaction in green, 1 shows success in the hint color and 2 shows failed in
		// red. Any other status leaves the text and color from the holder's previous use.
		switch(b.status) {
			case 0: 
				_holder.tvState.setText(R.string.string_id_in_transaction);
				_holder.tvState.setTextColor(ContextCompat.getColor(this.context, R.color.ttc_green));
				break;
			case 1:
				_holder.tvState.setText(R.string.success);
				_holder.tvState.setTextColor(ContextCompat.getColor(this.context, R.color.ttc_hint));
				break;
			case 2: 
				_holder.tvState.setText(R.string.failed);
				_holder.tvState.setTextColor(ContextCompat.getColor(this.context, R.color.ttc_red));
				break;
		}
		
		
		// list view end
		if(position == bills.size()-1) {
			_holder.loadingLayout.setVisibility(View.VISIBLE);
            if(noMoreData){
                _holder.loadingText.setText(R.string.no_more_data);
            } else {
                _holder.loadingText.setText(R.string.string_id_loading);
            }
		} else {
			_holder.loadingLayout.setVisibility(View.GONE);
		}
		
		// A new listener is set on each bind so the click matches this bill, replacing the one
		// from the holder's earlier use.
		_holder.itemView.setOnClickListener(new BillClickListener(this, b));
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
		// The view is inflated without a parent, so the root's layout_ attributes from the item
		// layout are not applied.
		return new BillViewHolder(View.inflate(parent.getContext(), R.layout.item_bill_list, null));
	}

	class BillViewHolder extends RecyclerView.ViewHolder {
		
		private TextView tvSum, tvAction, tvDetails, tvTime, tvState;
		private ViewGroup loadingLayout;
        private TextView loadingText;
		public BillViewHolder(View convertView) {
			super(convertView);

			this.tvAction = (TextView)convertView.findViewById(R.id.tv_action);
			this.tvDetails = (TextView)convertView.findViewById(R.id.tv_details);
			this.tvSum = (TextView)convertView.findViewById(R.id.tv_sum);
			this.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
			this.tvState = (TextView)convertView.findViewById(R.id.tv_state);

			this.loadingLayout = (ViewGroup)convertView.findViewById(R.id.loading_more_layout);
            this.loadingText = (TextView)convertView.findViewById(R.id.loading_more_tv);
		}
		
	}
}
