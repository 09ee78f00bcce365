/*
 * Shows a list of `AppInfo` entries in a `RecyclerView`, each with an icon, a name and a divider.
 * Only when the context is `MyAcornDappActivity` or `MainActivity` does a row also get a bind
 * control, chosen from `status` and `bindState`. Taps on that control go to the listener given to
 * `setItemClickListener`, with the holder's current position. Bound rows outside `MainActivity`
 * allow a long press, which stores its position in `longPressPosition` before the holder's context
 * menu opens. The host then reads that position back through `getLongPressPosition`.
 */
package com.velverio.wallet.adapter;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.AppInfo;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.activity.MainActivity;
import com.velverio.wallet.activity.MyAcornDappActivity;
import com.velverio.wallet.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DappListAdapter extends RecyclerView.Adapter<DappListAdapter.DappListHolder> {
    /**
     * The constructor replaces this empty list with the caller's list by reference, so it may be
     * null; `getItemCount` returns 0 then.
     */
    private List<AppInfo> dapps = new ArrayList<>();
    private Context context;

    private DappListItemClickListener itemClickListener;

    /**
     * Written only by the long-press listener, so it stays 0 until the first long press and then
     * keeps the last pressed row.
     */
    private int longPressPosition;

    public DappListAdapter(Context context, List<AppInfo> dapps) {
        this.context = context;
        this.dapps = dapps;
    }

    @Override
    public int getItemCount() {
        if (this.dapps == null) {
            return 0;
        }
        return dapps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final DappListHolder holder, int position) {
        // A null entry leaves the recycled holder showing whatever it was last bound to.
        final AppInfo appInfo = dapps.get(position);
        if (appInfo != null) {
            ImageLoader.loadImage(context, appInfo.iconUrl, holder.ivDappIcon);
            holder.tvDappName.setText(appInfo.name);

            // In any other context the bind views, the auto icon and long-click state are not
            // touched here.
            if (context instanceof MyAcornDappActivity || context instanceof MainActivity) {
                holder.ivAuto.setVisibility(View.GONE);
                // Status 1 shows Open. Otherwise bindState 0 shows Connect, and any other
                // bindState shows the bound label.
                if (appInfo.status == 1) {
                    holder.rvBind.setVisibility(View.VISIBLE);
                    // Open button status
                    holder.tvBind.setText(R.string.open);
                    holder.tvBinded.setVisibility(View.GONE);
                    // The listener is read at bind time, so setting it after rows are bound only
                    // affects rows bound afterwards.
                    if (itemClickListener != null) {
                        holder.rvBind.setOnClickListener(v -> {
                            // `getAdapterPosition` is read at tap time, so it follows moves since
                            // binding and is `RecyclerView.NO_POSITION` (-1) once the row is
                            // removed.
                            itemClickListener.onItemClick(v, holder.getAdapterPosition());
                        });
                    }
                    // Turns off the long-click state that `setOnCreateContextMenuListener`
                    // switched on, so Open and Connect rows get no context menu.
                    holder.itemView.setLongClickable(false);
                } else {
                    if (appInfo.bindState == 0) {
                        // Connect button status
                        holder.rvBind.setVisibility(View.VISIBLE);
                        holder.tvBind.setText(R.string.connect);
                        holder.tvBinded.setVisibility(View.GONE);
                        if (itemClickListener != null) {
                            holder.rvBind.setOnClickListener(v -> {
                                itemClickListener.onItemClick(v, holder.getAdapterPosition());
                            });
                        }
                        holder.itemView.setLongClickable(false);
                    } else {
                        // Already bind button status
                        holder.rvBind.setVisibility(View.GONE);
                        holder.tvBinded.setVisibility(View.VISIBLE);
                        // The context menu casts the context to `MyAcornDappActivity`, so long
                        // press has to stay off under `MainActivity`.
                        if (context instanceof MainActivity) {
                            holder.itemView.setLongClickable(false);
                        } else {
                            holder.itemView.setLongClickable(true);
                            holder.itemView.setOnLongClickListener(v -> {
                                longPressPosition = holder.getAdapterPosition();
                                // Returning false leaves the long click unconsumed, so the view
                                // goes on to show its context menu after the position is saved.
                                return false;
                            });
                        }
                    }
                }
            }


            // Set last item don't have divider line.
            if (position == getItemCount() - 1) {
                // For 5 items, `getItemCount() - 1` is 4, so only position 4 hides its divider;
                // others set it visible again because holders are recycled.
                holder.divLine.setVisibility(View.GONE);
            } else {
                holder.divLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public DappListAdapter.DappListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with `attachToRoot` false gives the row the parent's layout params
        // while leaving attachment to `RecyclerView`.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dapp, parent, false);
        return new DappListHolder(view);
    }

    class DappListHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {
        ImageView ivDappIcon;
        TextView tvDappName;
        View rvBind;
        TextView tvBind;
        TextView tvBinded;
        ImageView ivAuto;
        View divLine;

        DappListHolder(View view) {
            super(view);
            // Fills the fields below through the generated `_ViewBinding` class.
            ButterKnife.bind(this, view);


            // Registering the listener also makes the row long-clickable; binding then turns that
            // off for every row except bound ones.
            view.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            ((MyAcornDappActivity) context).getMenuInflater().inflate(R.menu.unbind_menu, contextMenu);
        }
    }

    public int getLongPressPosition() {
        return longPressPosition;
    }
    public interface DappListItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(DappListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
