/*
 * Lays out selectable word chips in groups of three and shows a sequence heading on the first chip
 * of each group. Taps are reported to an optional listener together with the selection state the
 * tap should move to. Each MncBean holds its own selected flag. The adapter reads that flag to
 * draw the chip and to decide the toggle, and leaves it to the owner to update the bean and
 * refresh the list.
 */
package com.velverio.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.R;
import com.velverio.wallet.model.MncBean;
import com.velverio.wallet.widget.ItemGrey2GreenLayout;

import java.util.ArrayList;

public class BackupMnc2Adapter extends RecyclerView.Adapter<BackupMnc2Adapter.MncViewHolder> {

    private Context context;

    private ArrayList<MncBean> beans;

    private ArrayList<Integer> seqNumbers;

    /**
     * Optional. While it is null, taps change nothing.
     */
    OnWordSelectedListener wordSelectedListener;

    public BackupMnc2Adapter(Context context, ArrayList<MncBean> words, ArrayList<Integer> seqNumbers) {
        this.context = context;
        this.beans = words;
        this.seqNumbers = seqNumbers;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MncViewHolder holder, int position) {
        MncBean bean = beans.get(position);
        holder.wordLayout.bind(bean.label, false);
        // Positions 0, 3, 6 and so on start a group and show the heading. Every other row hides it
        // with INVISIBLE, so the heading still takes up space in that row.
        if(position % 3 == 0){
            holder.titleLayout.setVisibility(View.VISIBLE);
            // seqNumbers holds one entry per group, read at position / 3. For example, position 6
            // reads entry 2, and a stored 5 is shown as 6. The list needs at least one entry per
            // started group, or get throws.
            int seq = seqNumbers.get(position / 3);
            String seqText = context.getString(R.string.backup2_display_seq, seq + 1);
            holder.seqText.setText(seqText);
        }else{
            holder.titleLayout.setVisibility(View.INVISIBLE);
        }
        holder.wordLayout.setSelected(bean.selected);

        // A new listener replaces the old one on every bind and captures this row's bean. The
        // arguments the layout passes are ignored: a selected bean reports false and an unselected
        // one reports true.
        holder.wordLayout.setListener((text, selected) -> {
            if(bean.selected){
                if(wordSelectedListener != null){
                    wordSelectedListener.onWordSelected(bean, false);
                }
            }else{
                if(wordSelectedListener != null){
                    wordSelectedListener.onWordSelected(bean, true);
                }
            }
        });

    }

    @NonNull
    @Override
    public MncViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_backup_mnc2, null);
        return new MncViewHolder(v);
    }


    class MncViewHolder extends RecyclerView.ViewHolder {
        public TextView seqText;
        public ViewGroup titleLayout;
        public ItemGrey2GreenLayout wordLayout;

        public MncViewHolder(View v){
            super(v);
            seqText = v.findViewById(R.id.item_backup_mnc2_seq);
            titleLayout = v.findViewById(R.id.backup_mnc2_title_layout);
            wordLayout = v.findViewById(R.id.backup_mnc2_word_layout);
        }
    }

    public interface OnWordSelectedListener {
        void onWordSelected(MncBean bean, boolean selected);
    }

    public void setOnWordSelectedListener(OnWordSelectedListener listener){
        this.wordSelectedListener = listener;
    }
}
