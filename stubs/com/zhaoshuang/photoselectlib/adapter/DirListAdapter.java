package com.zhaoshuang.photoselectlib.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaFolder;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's DirListAdapter (com.zhaoshuang.photoselectlib), which no
 * registry serves: the list of folders, one line each with its name and number of files.
 */
public class DirListAdapter extends RecyclerView.Adapter<DirListAdapter.Holder> {

    /** Receives taps on a folder. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MediaFolder folder);
    }

    private ArrayList<MediaFolder> folders = new ArrayList<>();
    private OnItemClickListener listener;

    public void setData(ArrayList<MediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The folder at position. */
    public MediaFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView line = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        line.setPadding(padding, padding, padding, padding);
        line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(line);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaFolder folder = folders.get(position);
        holder.line.setText(folder.getName() + " (" + folder.getFiles().size() + ")");
        holder.line.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition(), folders.get(holder.getAdapterPosition()));
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView line;

        Holder(TextView line) {
            super(line);
            this.line = line;
        }
    }
}
