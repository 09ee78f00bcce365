package com.zhaoshuang.photoselectlib.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.photoselect.presenter.PhotoPreviewPresenter;
import app.util.IntentKeys;
import app.util.UiUtils;

import com.zhaoshuang.photoselectlib.adapter.PreviewAdapter;

/**
 * Stand-in for the photo picker library's PhotoPreviewActivity (com.zhaoshuang.photoselectlib),
 * which no registry serves: pages through the pictures PhotoSelectPresenter hands over, views built
 * in code. A bar with back, the page counter and a select mark; a done button with the number
 * selected. PhotoPreviewPresenter keeps the selection; the screen ends with RESULT_OK and
 * IntentKeys.intentFinish (done: true, back: false).
 */
public class PhotoPreviewActivity extends Activity implements PhotoPreviewView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private TextView position;
    private TextView select;
    private TextView done;
    private PreviewAdapter adapter;
    private PhotoPreviewPresenter presenter;
    private int page;
    private int maxPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        page = getIntent().getIntExtra(IntentKeys.intentIndex, 0);
        maxPhoto = getIntent().getIntExtra("intent_max_photo", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout bar = new LinearLayout(this);
        TextView back = barText("\u2190", padding);
        back.setOnClickListener(v -> onBackPressed());
        bar.addView(back);
        position = barText("", padding);
        bar.addView(position, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        select = barText("\u25CB", padding);
        select.setOnClickListener(v -> presenter.togglePhoto(page));
        bar.addView(select);
        root.addView(bar);

        adapter = new PreviewAdapter();
        RecyclerView pages = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        pages.setLayoutManager(layoutManager);
        pages.setAdapter(adapter);
        snapHelper.attachToRecyclerView(pages);
        pages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                View shown = snapHelper.findSnapView(layoutManager);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && shown != null) {
                    page = recyclerView.getChildAdapterPosition(shown);
                    presenter.updateCounter(page);
                }
            }
        });
        root.addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        done = barText("", padding);
        done.setOnClickListener(v -> presenter.confirmSelection(true));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        presenter = new PhotoPreviewPresenter(this, this, adapter);
        layoutManager.scrollToPosition(page);
    }

    private TextView barText(String text, int padding) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void onBackPressed() {
        presenter.confirmSelection(false);
    }

    @Override
    public void finishPreview(boolean finish) {
        setResult(RESULT_OK, new Intent().putExtra(IntentKeys.intentFinish, finish));
        finish();
    }

    @Override
    public void notifyPhotosChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectResult(boolean showError, boolean selected, int count) {
        if (showError) {
            Toast.makeText(this, count + "/" + maxPhoto, Toast.LENGTH_SHORT).show();
        }
        select.setText(selected ? "\u2713" : "\u25CB");
        showSelectedCount(count);
    }

    @Override
    public void showPosition(boolean selected, String position) {
        this.position.setText(position);
        select.setText(selected ? "\u2713" : "\u25CB");
    }

    @Override
    public void showSelectedCount(int count) {
        done.setText(getString(android.R.string.ok) + " (" + count + ")");
    }

    @Override
    public void showToast(String message, int messageId) {
        if (!TextUtils.isEmpty(message)) {
            UiUtils.showToast(this, message);
        } else {
            UiUtils.showToastResource(this, messageId);
        }
    }
}
