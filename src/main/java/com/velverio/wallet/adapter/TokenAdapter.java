/*
 * Shows a wallet header followed by one row per token. Position 0 is always the header, filled
 * from AssetHeaderBean and the stored address, and positions 1 onward map to tokens at index
 * position minus one. getItemViewType and onCreateViewHolder agree on type 0 for the header and 1
 * for token rows, and onBindViewHolder tells them apart by holder class. Tapping the address opens
 * ReceiptsActivity, and tapping a token row goes to TokenClickListener.
 */
package com.velverio.wallet.adapter;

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
import com.velverio.wallet.activity.ReceiptsActivity;
import com.velverio.wallet.model.AssetAdapterModel;
import com.velverio.wallet.model.AssetHeaderBean;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;

import java.util.ArrayList;

public class TokenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private AssetHeaderBean header;
    private ArrayList<AssetAdapterModel> tokens;

    public TokenAdapter(Context context, AssetHeaderBean header, ArrayList<AssetAdapterModel> tokens) {
        this.context = context;
        this.header = header;
        this.tokens = tokens;
    }

    @Override
    public int getItemCount() {
        // A null token list still gives one row, the header, so the header shows before tokens
        // arrive. Three tokens give four rows.
        return tokens == null ? 1 : tokens.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder myViewHolder = ((HeaderHolder) holder);
            // header must be non-null whenever position 0 binds, since equalTTC is read on every
            // header bind.
            myViewHolder.tvTotalTTC.setText(WalletUtils.formatLargeNumber(header.equalTTC));
            // tvAsset is set only when legalTenderAmount is non-empty, so an empty amount leaves
            // whatever text the view already had.
            if (!TextUtils.isEmpty(header.legalTenderAmount)) {
                myViewHolder.tvAsset.setText(WalletUtils.formatApproxValue(header.legalTenderAmount));
            }

            myViewHolder.tvWalletAddress.setText(WalletPrefs.getTtcAddress());
            myViewHolder.tvWalletAddress.setOnClickListener(v -> {
                //打开收款界面
                Intent intent = new Intent(context, ReceiptsActivity.class);
                // The symbol extra sent from this header is always the empty string.
                intent.putExtra("symbol", "");
                context.startActivity(intent);
            });

        } else if (holder instanceof TokenHolder) {
            TokenHolder myViewHolder = ((TokenHolder) holder);
            // Minus one skips the header, so position 1 maps to tokens.get(0).
            AssetAdapterModel info = tokens.get(i - 1);


            // Picking an icon takes two steps: the symbol switch maps to an index, and the index
            // switch maps to an image. A new token needs a case in both.
            int iconIndex = -1;
            // Switching on a String throws NullPointerException if symbol is null. An unlisted
            // symbol leaves iconIndex at -1, which matches no icon case, so the icon is cleared.
            switch (info.symbol) {
                case "TTC":
                    iconIndex = 0;
                    break;
                case "ACN":
                    iconIndex = 1;
                    break;
                case "CLAY":
                    iconIndex = 2;
                    break;
                case "CCNY":
                    iconIndex = 3;
                    break;
                case "CUSD":
                    iconIndex = 4;
                    break;
                case "CKRW":
                    iconIndex = 5;
                    break;
            }

            switch (iconIndex) {
                case 0:
                    myViewHolder.ivIcon.setImageResource(R.mipmap.logo_ttc);
                    break;
                case 1:
                    myViewHolder.ivIcon.setImageResource(R.mipmap.logo_acn);
                    break;
                case 2:
                    myViewHolder.ivIcon.setImageResource(R.mipmap.logo_clay);
                    break;
                case 3:
                    myViewHolder.ivIcon.setImageResource(R.mipmap.logo_ccny);
                    break;
                case 4:
                    myViewHolder.ivIcon.setImageResource(R.mipmap.logo_cusd);
                    break;
                case 5:
                    myViewHolder.ivIcon.setImageResource(R.mipmap.logo_ckrw);
                    break;
                default:
                    // Clearing the drawable stops a recycled row from keeping another token's
                    // icon.
                    myViewHolder.ivIcon.setImageDrawable(null);
                    break;
            }


            myViewHolder.tvSymbol.setText(info.symbol);
            myViewHolder.tvPrice.setText(info.price);
            myViewHolder.tvTotal.setText(WalletUtils.formatLargeNumber(info.totalTokenCount));
            // The frozen-amount view is hidden on every token row.
            myViewHolder.tvFroze.setVisibility(View.GONE);
            myViewHolder.tvName.setText(info.name);

            //点击跳转
            myViewHolder.vgRoot.setOnClickListener(new TokenClickListener(this, info));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.item_asset_header, parent, false);
            return new HeaderHolder(headerView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_token, parent, false);
            return new TokenHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 0 and every other position gets 1, matching the viewType check
        // in onCreateViewHolder.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView tvAsset;


        TextView tvWalletAddress;


        TextView tvTotalTTC;

        public HeaderHolder(View view) {
            super(view);
            // Fills tvAsset, tvWalletAddress and tvTotalTTC through
            // TokenAdapter$HeaderHolder_ViewBinding before any bind reads them.
            ButterKnife.bind(this, view);
        }
    }

    class TokenHolder extends RecyclerView.ViewHolder {

        ViewGroup vgRoot;

        ImageView ivIcon;

        TextView tvSymbol;

        TextView tvTotal;

        TextView tvPrice;

        TextView tvFroze;

        TextView tvName;

        public TokenHolder(View view) {
            super(view);
            // Fills all seven view fields through TokenAdapter$TokenHolder_ViewBinding before any
            // bind reads them.
            ButterKnife.bind(this, view);
        }
    }
}
