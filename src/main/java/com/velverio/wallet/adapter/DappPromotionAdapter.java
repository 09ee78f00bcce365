/*
 * Lays out `PromotionInfo` entries as image cards, each about one screen wide, with the image URL
 * loaded into the card. Every card is the screen width minus two activity margins. The first card
 * gets a full left margin, each later card a half one, and the last card also a full right margin.
 * The title is blank for types "TGE" and "Lockdrop". Taps on the image go to a
 * `DappPromotionClickListener` built with this adapter and the promotion.
 */
package com.velverio.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.PromotionInfo;

import com.velverio.wallet.R;
import com.velverio.wallet.util.ImageLoader;

import java.util.ArrayList;

public class DappPromotionAdapter extends RecyclerView.Adapter<DappPromotionAdapter.DappPromotionHolder> {
    Context context;
    private ArrayList<PromotionInfo> promotions;

    private int screenWidth;
    private int margin;

    public DappPromotionAdapter(Context context, ArrayList<PromotionInfo> promotions) {
        this.context = context;
        this.promotions = promotions;

        // Read once here, so a later width change such as rotation is not reflected until a new
        // adapter is created.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        margin = context.getResources().getDimensionPixelSize(R.dimen.basic_activity_margin);
    }

    @Override
    public int getItemCount() {
        return promotions == null ? 0 : promotions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DappPromotionHolder holder, int position) {
        final PromotionInfo promotionInfo = promotions.get(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
        // With a 1080 px screen and a 48 px margin, every card is 1080 - 96 = 984 px wide.
        params.width = screenWidth - margin * 2;
        // A one-item list matches this first branch, so its single card gets a left margin and no
        // right margin.
        if (position == 0) {
            params.leftMargin = margin;
            params.rightMargin = 0;
        } else if (position == promotions.size() - 1) {
            params.leftMargin = margin / 2;
            params.rightMargin = margin;
        } else {
            params.leftMargin = margin / 2;
            params.rightMargin = 0;
        }
        holder.icon.setLayoutParams(params);

        ImageLoader.loadImage(context, promotionInfo.imageUrl, holder.icon);

        // A switch on a `String` throws `NullPointerException` if `type` is null.
        switch (promotionInfo.type) {
            case "TGE":
            case "Lockdrop":
                holder.name.setText("");
                break;

            default:
                holder.name.setText(promotionInfo.title);
                break;
        }


        // A fresh listener on each bind replaces the one a recycled holder had, so taps always
        // carry the promotion now shown.
        holder.icon.setOnClickListener(new DappPromotionClickListener(this, promotionInfo));
    }

    @NonNull
    @Override
    public DappPromotionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dapp_promotion, parent, false);
        return new DappPromotionHolder(view);
    }

    class DappPromotionHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public DappPromotionHolder(View itemView) {
            super(itemView);
            // Found with plain `findViewById`, unlike the other holders, which use ButterKnife.
            icon = (ImageView) itemView.findViewById(R.id.item_dapp_promotion_iv);
            name = (TextView) itemView.findViewById(R.id.item_dapp_promotion_name_tv);
        }
    }
}
