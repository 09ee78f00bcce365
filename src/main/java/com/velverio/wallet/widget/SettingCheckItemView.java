/*
 * Settings row with a name label and a check icon; the name comes from an XML attribute, and the
 * icon switches between checked and unchecked images.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velverio.wallet.R;
import com.velverio.wallet.StyleableAttrs;

public class SettingCheckItemView extends RelativeLayout {
    private TextView nameView;
    private ImageView checkIcon;

    public SettingCheckItemView(@NonNull Context context) {
        // This constructor skips initView, so nameView and checkIcon stay null; only the attribute
        // constructors inflate the layout.
        super(context);
    }

    public SettingCheckItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SettingCheckItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View v = inflate(context, R.layout.check_item_layout, this);
        String name = null;
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.SETTING_CHECK_ITEM);
        // Index 0 of StyleableAttrs.SETTING_CHECK_ITEM is read as the name; getString returns null
        // when the attribute isn't set in XML.
        name = ta.getString(0);
        // Recycled before the views are looked up, since only the string is needed afterwards.
        ta.recycle();
        nameView = v.findViewById(R.id.tv_name);
        checkIcon = v.findViewById(R.id.iv_check);
        nameView.setText(name);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setNameResId(int resId) {
        nameView.setText(resId);
    }

    public void setChecked(boolean checked) {
        if (checked) {
            checkIcon.setImageResource(R.mipmap.item_checked);
        }
        else {
            checkIcon.setImageResource(R.mipmap.item_unchecked);
        }
    }

}
