/*
 * A title bar that shrinks and grows with a pixel delta, between half its declared height and the
 * full height, scaling the title text in proportion. initViews inflates the bar into this view,
 * reads the title and the layout_height attribute, and records the starting title text size. The
 * overrides canShrink, canExpand, getMaxHeight and setCurrentIndex drive the resizing. The button
 * setters reveal optional icons on demand.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velverio.wallet.R;
import com.velverio.wallet.StyleableAttrs;

public class TitleView extends BaseTitleView {
    private String title;
    private TextView titleText;
    private ImageView secondButton;
    private ImageView thirdButton;
    private RelativeLayout rootLayout;
    private View badgeView;
    private int barHeight;
    private int minHeight;
    private float titleTextSize;
    private ImageView guideIcon;

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // With this view as parent, View.inflate attaches the layout and returns this view. So
        // root below is the title view itself, and its layout params are replaced by a full-width
        // bar of barHeight.
        View root = View.inflate(getContext(), R.layout.view_title_no_back, this);
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, StyleableAttrs.titleView);
        title = attributeArray.getString(0);
        attributeArray.recycle();

        TypedArray heightArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        try {
            // The declared layout_height sets the full bar height. A non-dimension value such as
            // match_parent makes getDimension throw, and the fallback is twice title_bar_hei. A
            // missing attribute gives 0.
            barHeight = (int) heightArray.getDimension(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            barHeight = (int) getResources().getDimension(R.dimen.title_bar_hei) * 2;
        }
        // The bar never shrinks below half of the full height.
        minHeight = barHeight / 2;
        heightArray.recycle();

        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
        root.setLayoutParams(rootLayoutParams);

        rootLayout = root.findViewById(R.id.view_title_no_back_root);
        titleText = root.findViewById(R.id.tv_title_name);

        ImageView firstButton = root.findViewById(R.id.iv_button1);
        secondButton = root.findViewById(R.id.iv_button2);
        thirdButton = root.findViewById(R.id.iv_button3);

        TextView option = root.findViewById(R.id.tv_right_option);
        guideIcon = root.findViewById(R.id.iv_title_guide);
        badgeView = findViewById(R.id.button3_badge);

        // Text size in pixels at full height; setCurrentIndex scales from this base.
        titleTextSize = titleText.getTextSize();

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    @Override
    public boolean canShrink() {
        return getHeight() > minHeight;
    }

    @Override
    public boolean canExpand() {
        return getHeight() < barHeight;
    }

    @Override
    public int getMaxHeight() {
        return barHeight;
    }

    public View getBadgeView () {
        return badgeView;
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        // currentIndex is a pixel delta added to the present height, negative to shrink. With
        // barHeight 200, a height of 150 and a delta of -80, the sum 70 is clamped to 100. The
        // proportion is then 0.5, so the title is drawn at half its original size.
        float newHeight = getHeight() + currentIndex;

        if (newHeight < minHeight) {
            newHeight = minHeight;
        }

        if (newHeight > barHeight) {
            newHeight = barHeight;
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = (int) newHeight;
        setLayoutParams(params);
        float currentProportion = newHeight / barHeight;
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize * currentProportion);
    }

    public TextView getTitleText() {
        return titleText;
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        // Also applied to the inflated root, so both show the same background.
        super.setBackgroundResource(resid);
        rootLayout.setBackgroundResource(resid);
    }

    /**
     * The extra buttons keep the layout's initial state until a setter gives them an image and a
     * listener and makes them visible.
     */
    public void setSecondButton(int drawableRes, OnClickListener listener) {
        secondButton.setImageResource(drawableRes);
        secondButton.setVisibility(VISIBLE);
        secondButton.setOnClickListener(listener);
    }

    public void setThirdButton(int drawableRes, OnClickListener listener) {
        thirdButton.setImageResource(drawableRes);
        thirdButton.setVisibility(VISIBLE);
        thirdButton.setOnClickListener(listener);
    }

    public void setGuideButton(int drawableRes, OnClickListener listener) {
        guideIcon.setImageResource(drawableRes);
        guideIcon.setVisibility(VISIBLE);
        guideIcon.setOnClickListener(listener);
    }

}
