/*
 * Lists DApp entries grouped by groupType, with a heading on each row whose type differs from the
 * row before it. Each row has an action button whose label and tap behaviour depend on the group,
 * the entry's state and any KYC requirement. A tap opens a web page, starts an activity or asks
 * the user to verify. For group 0 with an OnItemActionListener set, the tap goes to that listener
 * instead. A preference flag for the Tigris notice shows a red dot on group 1, and the flag is
 * cleared when that entry is opened.
 */
package com.velverio.wallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.activity.TigrisGuideActivity;
import com.velverio.wallet.activity.TradeTokenActivity;
import com.velverio.wallet.model.DappBean;
import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.ImageLoader;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;

import java.util.ArrayList;

public class DappFragmentAdapter extends RecyclerView.Adapter<DappFragmentAdapter.DappListHolder> {
    Context context;

	private ArrayList<DappBean> dapps;
	private OnItemActionListener itemActionListener;

	public DappFragmentAdapter(Context context, ArrayList<DappBean> dapps) {
	    this.context = context;
	    this.dapps = dapps;
    }

	@Override
	public int getItemCount() {
		// A null list gives zero rows.
		return dapps ==null?0: dapps.size();
	}

	@Override
	public void onBindViewHolder(@NonNull DappListHolder holder, final int position) {
	    final DappBean bean = dapps.get(position);

	    ImageLoader.loadImage(context, bean.iconUrl, holder.ivDappIcon);
	    holder.tvDappName.setText(bean.name);
	    if(TextUtils.isEmpty(bean.description)){
            holder.tvDes.setVisibility(View.GONE);
        }else {
            holder.tvDes.setVisibility(View.VISIBLE);
            holder.tvDes.setText(bean.description);
        }
	    // Headings assume that entries with equal groupType are next to each other. For example,
	    // types 0, 0, 1 put headings on rows 0 and 2 only.
	    if (position==0){
            holder.tvGroupTitle.setVisibility(View.VISIBLE);
        }else{
            DappBean preBean = dapps.get(position - 1);
            if (bean.groupType!=preBean.groupType){
                holder.tvGroupTitle.setVisibility(View.VISIBLE);
            }else{
                holder.tvGroupTitle.setVisibility(View.GONE);
            }
        }
        // The dot is reset on every bind because holders are recycled. Only the group 1 branch
        // below can show it again.
        holder.redPoint.setVisibility(View.INVISIBLE);
        holder.tvBind.setOnClickListener(v -> {
            // The KYC check runs only when needKyc is set. kycState 1 opens function page 10 in
            // the web view. States 2 and 3 go on to handleDappClick. Any other state shows a
            // verify dialog.
            if (bean.needKyc){
                switch (bean.kycState){
                    case 1:
                        WalletHelper.openWebActivity(context, ApiUrls.getFuncUrl(10),"","not_add_after_url");
                        break;
                    case 3:
                    case 2:
                        handleDappClick(holder, bean);
                        break;
                    default:
                        // The adapter's context must be an Activity here, or the cast throws
                        // ClassCastException.
                        WalletPrefs.showConfirmCancelDialog((Activity) context, context.getString(R.string.kyc_verify_title)
                                , context.getString(R.string.kyc_verify_content), context.getString(R.string.string_id_cancel)
                                , context.getString(R.string.verify_now)
                                , null, new OpenUrlDialogListener(this), false);
                        break;
                }
            }else{
                handleDappClick(holder, bean);
            }
        });
        // Group 0 with state 0 shows the reward text when bindReward is above 0, and the connect
        // label otherwise. Any other state shows open. A groupType outside 0 to 4 keeps the
        // heading and button text from the holder's previous use.
        switch (bean.groupType){
            case 0:
                holder.tvGroupTitle.setText(R.string.acorn_alliance);
                if (bean.state==0){
                    if ( bean.bindReward>0){
                        holder.tvBind.setText(context.getString(R.string.get_ttc_after_bind, bean.bindReward, bean.symbol));
                    }else{
                        holder.tvBind.setText(R.string.connect);
                    }
                }else{
                    holder.tvBind.setText(R.string.open);
                }
                holder.itemView.setLongClickable(false);
                // When a listener is set, this replaces the KYC handler set above, so group 0 taps
                // skip both the KYC check and handleDappClick. With no listener, group 0 taps that
                // pass the KYC check do nothing, because handleDappClick has no branch for group
                // 0.
                if(itemActionListener != null){
                    holder.tvBind.setOnClickListener(v -> itemActionListener.onItemAction(v,position));
                }
                break;
            case 1:
                // The dot appears only while the Tigris notice preference is set.
                if (WalletPrefs.isTigrisOuterNtf()) {
                    holder.redPoint.setVisibility(View.VISIBLE);
                }
                holder.tvGroupTitle.setText(R.string.finance);
                holder.tvBind.setText(R.string.open);
                break;
            case 3:
                holder.tvGroupTitle.setText(R.string.game);
                holder.tvBind.setText(R.string.open);
                break;
            case 2:
                holder.tvGroupTitle.setText(R.string.exchange_store);
                holder.tvBind.setText(R.string.open);
                break;
            case 4:
                holder.tvGroupTitle.setText(R.string.tools);
                holder.tvBind.setText(R.string.open);
                break;
        }
    }

	@NonNull
	@Override
	public DappListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view= LayoutInflater.from(context).inflate(R.layout.item_dapp_fragment,viewGroup,false);
		return new DappListHolder(view);
	}

	class DappListHolder extends RecyclerView.ViewHolder{
	    ImageView ivDappIcon;
	    TextView tvDappName;
        View redPoint;
	    TextView tvBind;
	    TextView tvGroupTitle;
	    TextView tvDes;
		DappListHolder(View v) {
			super(v);
			ButterKnife.bind(this,v);
		}
	}

	/**
	 * Group 1 opens the Tigris guide and then clears both the dot and the preference, so the dot
	 * stays off on later binds. Group 2 opens token trading. Group 4 opens dappUrl with the
	 * entry's appId, and group 3 opens it with "game". Group 0 and any other value do nothing.
	 */
	private void handleDappClick(DappListHolder holder, DappBean bean) {
	    switch (bean.groupType){
            case 1:
                context.startActivity(new Intent(context, TigrisGuideActivity.class));
                holder.redPoint.setVisibility(View.INVISIBLE);
                WalletPrefs.setTigrisOuterNtf(false);
                break;
            case 2:
                context.startActivity(new Intent(context, TradeTokenActivity.class));
                break;
            case 4:
                WalletHelper.openWebActivity(context, bean.dappUrl,"", bean.appId);
	            break;
            case 3:
                WalletHelper.openWebActivity(context, bean.dappUrl,"","game");
                break;
        }
    }

	public interface OnItemActionListener{
		void onItemAction(View v, int pos);
	}

	public void setItemActionListener(OnItemActionListener l){
		itemActionListener = l;
	}
}
