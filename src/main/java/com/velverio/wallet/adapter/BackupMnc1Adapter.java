/*
 * Shows an array of words in a RecyclerView with one row per word, and labels each row with its
 * 1-based position from a string resource. The adapter only reads the array it is given.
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

public class BackupMnc1Adapter extends RecyclerView.Adapter<BackupMnc1Adapter.WordViewHolder> {

    private Context context;

    private String[] words;

    public BackupMnc1Adapter(Context context, String[] words) {
        this.context = context;
        this.words = words;
    }

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder holder, int position) {
        // position + 1 makes the label 1-based, so the third row (position 2) passes 3. An empty
        // string is passed as the second format argument.
        String seq = context.getString(R.string.backup1_display_seq, position + 1, "");
        holder.seqText.setText(seq);
        holder.wordText.setText(this.words[position]);
    }

    @Override
    public int getItemCount() {
        // The row count follows the array length, so a null array throws here.
        return this.words.length;
    }

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, attributes that only a parent can apply, such as the root's layout_
        // parameters, are not applied.
        View v = LayoutInflater.from(this.context).inflate(R.layout.item_backup_mnc1, null);
        return new WordViewHolder(v);
    }

    class WordViewHolder extends RecyclerView.ViewHolder {
        public TextView seqText;
        public TextView wordText;

        public WordViewHolder(View v){
            super(v);
            seqText = v.findViewById(R.id.item_backup_mnc1_seq);
            wordText = v.findViewById(R.id.item_backup_mnc1_word);
        }
    }
}
