/*
 * An item whose look flips with setSelected. Selected shows the round_rect_grey background with
 * ttc_grey text, and unselected shows the ttc_green background with ttc_black_light text. The
 * constructor inflates item_flex_layout_grey_2_green into this view and keeps the container and
 * label it restyles.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velverio.wallet.R;

public class ItemGreenFlexLayout
		extends FrameLayout {
    private TextView label;
    private ViewGroup container;
    private Context context;

    /**
     * super.setSelected is not called, so the View's own selected state and isSelected keep their
     * old values.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            container.setBackgroundResource(R.drawable.round_rect_grey);
            label.setTextColor(ContextCompat.getColor(context, R.color.ttc_grey));
        } else {
            container.setBackgroundResource(R.color.ttc_green);
            label.setTextColor(ContextCompat.getColor(context, R.color.ttc_black_light));
        }
    }

    /**
     * Protected, so only subclasses and classes in this package can construct it.
     */
    protected ItemGreenFlexLayout(Context context) {
        super(context);
        this.context = context;
        View main = LayoutInflater.from(context).inflate(R.layout.item_flex_layout_grey_2_green, this);
        container = main.findViewById(R.id.item_flex_layout);
        label = main.findViewById(R.id.item_flex_layout_tv);
    }
}
