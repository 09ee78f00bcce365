/*
 * Selectable text chip that inflates its own layout, shows a label, and paints a green background
 * when selected or a light grey one otherwise. Clicks on the inner container go to an
 * ItemGrey2GreenLayoutClickListener that holds this view. The package-private text, selected and
 * listener fields can be read by that same-package code.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velverio.wallet.R;

public class ItemGrey2GreenLayout extends FrameLayout {
    /**
     * Kept so setSelected can resolve text colors.
     */
    private Context context;
    OnSelectListener listener;
    private ViewGroup container;
    private TextView label;
    String text;
    boolean selected;
    public ItemGrey2GreenLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ItemGrey2GreenLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View main = LayoutInflater.from(context).inflate(R.layout.item_flex_layout_grey_2_green, this);
        container = main.findViewById(R.id.item_flex_layout);
        label = main.findViewById(R.id.item_flex_layout_tv);
        container.setOnClickListener(new ItemGrey2GreenLayoutClickListener(this));
    }

    public void bind(String text, boolean selected) {
        this.text = text;
        label.setText(text);
        // Goes through setSelected so the label colors match the new state right away.
        setSelected(selected);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Overrides View.setSelected without calling super, so only this field and the colors change,
     * not the framework's selected state.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            container.setBackgroundResource(R.color.ttc_green);
            label.setTextColor(ContextCompat.getColor(context, R.color.ttc_black_light));
        }
        else {
            container.setBackgroundResource(R.color.ttc_grey_light);
            label.setTextColor(ContextCompat.getColor(context, R.color.ttc_black));
        }
    }

    public interface OnSelectListener {
        void onSelected(String text, boolean selected);
    }
}
