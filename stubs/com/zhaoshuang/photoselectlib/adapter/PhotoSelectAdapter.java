package com.zhaoshuang.photoselectlib.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaFile;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's PhotoSelectAdapter (com.zhaoshuang.photoselectlib), which
 * no registry serves: the grid of files, square thumbnails, a tick on the selected ones and a
 * play mark on videos (type 101); entry items without a file (types 102, 103) are plain tiles.
 */
public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.Holder> {

    /** Receives taps on a file. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, MediaFile photo);
    }

    private final int columns;
    private ArrayList<MediaFile> files = new ArrayList<>();
    private final ArrayList<MediaFile> selected = new ArrayList<>();
    private OnItemClickListener listener;

    public PhotoSelectAdapter(int columns) {
        this.columns = columns;
    }

    public void setData(ArrayList<MediaFile> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The selected files, in the order chosen. */
    public ArrayList<MediaFile> getSelectedPhotos() {
        return selected;
    }

    /** Replaces the selection. */
    public void setSelectedPhotos(ArrayList<MediaFile> photos) {
        selected.clear();
        selected.addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int edge = parent.getWidth() / columns;
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, edge));
        cell.setPadding(1, 1, 1, 1);
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.LTGRAY);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView mark = new TextView(parent.getContext());
        mark.setTextColor(Color.WHITE);
        mark.setShadowLayer(2, 0, 0, Color.BLACK);
        mark.setPadding(8, 4, 8, 4);
        cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        return new Holder(cell, image, mark);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaFile file = files.get(position);
        if (file.getFile() != null) {
            Glide.with(holder.image).load(file.getFile()).into(holder.image);
        } else {
            Glide.with(holder.image).clear(holder.image);
        }
        String mark = selected.contains(file) ? "\u2713" : "";
        holder.mark.setText(file.getType() == 101 ? "\u25B6 " + mark : mark);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, at, files.get(at));
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView mark;

        Holder(View cell, ImageView image, TextView mark) {
            super(cell);
            this.image = image;
            this.mark = mark;
        }
    }
}
