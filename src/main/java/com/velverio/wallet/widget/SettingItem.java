/*
 * Settings row with a name, an optional info text and an arrow icon, filled from two XML
 * attributes when inflated. setMainClickListener attaches clicks to the inner main view rather
 * than to the row itself. getArrowView and getInfoView expose those children to callers.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velverio.wallet.R;
import com.velverio.wallet.StyleableAttrs;

public class SettingItem extends RelativeLayout {
    private ImageView arrowView;
    private TextView infoView;
    private TextView nameView;
    private View mainView;

    /**
     * There is no one-argument constructor, so the view must be built with an attribute set.
     */
    public SettingItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View v = RelativeLayout.inflate(context, R.layout.item_setting_layout, this);
        String name = null, info = null;
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.SETTING_ITEM);
        // Index 1 of StyleableAttrs.SETTING_ITEM holds the name and index 0 the info; either is
        // null when absent.
        name = ta.getString(1);
        info = ta.getString(0);
        ta.recycle();
        mainView = v.findViewById(R.id.item_setting_main);
        nameView = v.findViewById(R.id.item_setting_name);
        infoView = v.findViewById(R.id.item_setting_info);
        arrowView = v.findViewById(R.id.item_setting_see_all);
        nameView.setText(name);
        // Info is only shown when the attribute is present; otherwise infoView keeps its layout
        // visibility.
        if (info != null) {
            setInfo(info);
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    public SettingItem(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setMainClickListener(OnClickListener l) {
        mainView.setOnClickListener(l);
    }

    public void setInfo(String info) {
        // Both info setters force the view visible before setting the text.
        infoView.setVisibility(VISIBLE);
        infoView.setText(info);
    }

    public void setInfoResId(int resId) {
        infoView.setVisibility(VISIBLE);
        infoView.setText(resId);
    }

    public TextView getInfoView() {
        return infoView;
    }
}
