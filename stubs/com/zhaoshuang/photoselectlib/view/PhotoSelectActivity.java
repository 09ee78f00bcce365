package com.zhaoshuang.photoselectlib.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaFile;
import app.photoselect.presenter.PhotoSelectPresenter;
import app.util.UiUtils;

import com.zhaoshuang.photoselectlib.adapter.DirListAdapter;
import com.zhaoshuang.photoselectlib.adapter.PhotoSelectAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's PhotoSelectActivity (com.zhaoshuang.photoselectlib), which
 * no registry serves: the picker screen, views built in code. A title with the folder's name (tap:
 * the folder list), and the grid of the folder's files; PhotoSelectPresenter loads them (through
 * the app's FileRepository) and handles taps. The chosen photos come back as RESULT_OK with
 * "result_type" 2 and "result_photos" (ArrayList of paths); a chosen video with "result_type" 1
 * and "result_video".
 */
public class PhotoSelectActivity extends Activity implements PhotoSelectView {
    private static final int COLUMNS = 4;

    private TextView title;
    private RecyclerView dirList;
    private ProgressBar progress;
    private PhotoSelectAdapter photoAdapter;
    private DirListAdapter dirAdapter;
    private PhotoSelectPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        title = new TextView(this);
        title.setPadding(padding, padding, padding, padding);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setOnClickListener(v -> dirList.setVisibility(dirList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dirAdapter = new DirListAdapter();
        dirList = new RecyclerView(this);
        dirList.setLayoutManager(new LinearLayoutManager(this));
        dirList.setAdapter(dirAdapter);
        dirList.setVisibility(View.GONE);
        root.addView(dirList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        progress = new ProgressBar(this);
        root.addView(progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        photoAdapter = new PhotoSelectAdapter(COLUMNS);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        grid.setAdapter(photoAdapter);
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        presenter = new PhotoSelectPresenter(this, this, photoAdapter, dirAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void notifyPhotosChanged() {
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnPhotos(ArrayList<String> paths) {
        Intent result = new Intent();
        result.putExtra("result_type", 2);
        result.putExtra("result_photos", (Serializable) paths);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void returnVideo(String path) {
        Intent result = new Intent();
        result.putExtra("result_type", 1);
        result.putExtra("result_video", path);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void setDirName(String name) {
        title.setText(name);
        dirList.setVisibility(View.GONE);
    }

    @Override
    public void showState(int state) {
        if (state == 0) {
            progress.setVisibility(View.GONE);
        } else if (state == 1 && TextUtils.isEmpty(title.getText()) && dirAdapter.getItemCount() > 0) {
            title.setText(dirAdapter.getItem(0).getName());
        }
    }

    @Override
    public void showToast(String message, int messageId) {
        if (!TextUtils.isEmpty(message)) {
            UiUtils.showToast(this, message);
        } else {
            UiUtils.showToastResource(this, messageId);
        }
    }

    @Override
    public void updateSelection(ArrayList<MediaFile> selected) {
        photoAdapter.setSelectedPhotos(selected);
    }
}
