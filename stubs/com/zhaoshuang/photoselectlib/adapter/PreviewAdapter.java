package com.zhaoshuang.photoselectlib.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaFile;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's PreviewAdapter (com.zhaoshuang.photoselectlib), which no
 * registry serves: the preview's pages, one whole picture each.
 */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.Holder> {
    private ArrayList<MediaFile> files = new ArrayList<>();

    public void setData(ArrayList<MediaFile> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView page = new ImageView(parent.getContext());
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setBackgroundColor(Color.BLACK);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(page);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Glide.with(holder.page).load(files.get(position).getFile()).into(holder.page);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView page;

        Holder(ImageView page) {
            super(page);
            this.page = page;
        }
    }
}
