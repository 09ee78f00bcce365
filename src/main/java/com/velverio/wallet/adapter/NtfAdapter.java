/*
 * Shows notification items in a RecyclerView, one row per item. Binding picks an avatar icon from
 * the item's ordinal and looks up read state in NtfJumpStore by the item's title to show or hide
 * an unread badge. It then fills the title, description and relative date. The jump info parsed
 * from the item's note, the item and the holder go to NtfClickListener, a long press goes to
 * NtfLongClickListener, and both listeners also get this adapter.
 */
package com.velverio.wallet.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.ListResponse2;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.cache.NtfJumpStore;
import com.velverio.wallet.model.NtfJumpInfo;
import com.velverio.wallet.util.WalletUtils;

import java.util.ArrayList;
import java.util.List;

public class NtfAdapter extends RecyclerView.Adapter<NtfAdapter.NotificationHolder> {

    /**
     * Holds the list passed to the constructor by reference, replacing this initial empty list. It
     * may be null, which getItemCount treats as zero rows.
     */
    private List<ListResponse2.ItemList.Item> items = new ArrayList<>();
    Activity activity;
    Handler handler;

    public NtfAdapter(Activity activity, List<ListResponse2.ItemList.Item> datas, Handler handler) {
        this.activity = activity;
        this.items = datas;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never runs against it.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder myViewHolder, int position) {
        // item is the live list element, and the default case below writes into it.
        final ListResponse2.ItemList.Item item = items.get(position);

        //解析跳转信息
        NtfJumpInfo info = WalletUtils.parseNtfJumpInfo(item.note);

        // Several ordinals share an icon: 4, 6 and 7 use the inflow image, and 2 and 5 use the
        // outflow image. Any ordinal not listed gets the unknown icon, and its texts are replaced.
        switch (item.ordinal) {
            case 1:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_official);
                break;
            case 4:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_inflow);
                break;
            case 2:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_outflow);
                break;
            case 3:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_vote);
                break;
            case 5:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_outflow);
                break;
            case 6:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_inflow);
                break;
            case 7:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_inflow);
                break;
            case 101:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_tigris_stake);
                break;
            case 102:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_tigris_withdraw);
                break;
            case 103:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_tigris_borrow);
                break;
            case 104:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_tigris_repay);
                break;
            case 105:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_kyc);
                break;
            default:
                WalletUtils.setCircularImage(activity, myViewHolder.ivAvatar, R.mipmap.ntf_type_unknown);

                //未知类型，重写title跟des
                item.summary = activity.getString(R.string.ntf_type_unknown_title);
                // The rewrite is stored on the list item itself, so later binds of that position
                // already see the replaced texts.
                item.link = activity.getString(R.string.ntf_type_unknown_content);

                break;
        }

        //是否已读状态？
        NtfJumpInfo ntfJumpInfo = NtfJumpStore.INSTANCE.getJumpInfo(item.title);

        // The badge shows only when the store has an entry for this title that is not yet read,
        // and a missing entry hides it. Both branches set visibility, so a recycled row never
        // keeps another item's badge.
        if(ntfJumpInfo != null && !ntfJumpInfo.hasRead){
            myViewHolder.badge.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.badge.setVisibility(View.GONE);
        }


        myViewHolder.tvTitle.setText(item.summary);
        myViewHolder.tvDes.setText(item.link);
        // version is treated as seconds and scaled to milliseconds, so 5 becomes 5000. Multiplying
        // by 1000L forces long arithmetic, so an int version cannot overflow.
        myViewHolder.tvDate.setText(WalletUtils.formatRelativeTime(activity, item.version * 1000L));

        //点击进行跳转
        myViewHolder.itemView.setOnClickListener(new NtfClickListener(this, info, item, myViewHolder));
        // Both listeners are replaced on every bind, so a recycled row always acts on the item it
        // currently shows.
        myViewHolder.itemView.setOnLongClickListener(new NtfLongClickListener(this, item));
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false resolves the row's layout params against the
        // RecyclerView without adding the view, which RecyclerView does itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_notification_list_layout, parent, false);
        return new NotificationHolder(itemView);
    }


    class NotificationHolder extends RecyclerView.ViewHolder {

        public ImageView ivAvatar;

        public View badge;

        public TextView tvTitle;

        public TextView tvDes;

        public TextView tvDate;

        public NotificationHolder(View view) {
            super(view);
            // Runs NtfAdapter$NotificationHolder_ViewBinding, which fills all five view fields
            // before any bind reads them.
            ButterKnife.bind(this, view);
        }
    }
}
