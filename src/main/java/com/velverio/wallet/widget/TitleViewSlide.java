/*
 * Collapsing title bar with a back area and two copies of the title: titleContainer slides with
 * the scroll and titleContainer2 fades. On the first layout, the bar and its inflated root are
 * stretched to expandedHeight and titleContainer is pushed down to collapsedHeight.
 * setCurrentIndex applies each pixel delta to the bar height, clamped between the two heights. It
 * moves titleContainer by the same delta within 0 to collapsedHeight and sets titleContainer2's
 * alpha from how far the bar stands above its collapsed height. The title, subtitle and icon
 * setters write both copies so they stay in step.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velverio.wallet.R;
import com.velverio.wallet.StyleableAttrs;

public class TitleViewSlide extends BaseTitleView {
    private ImageView backIcon;
    private ImageView iconView;
    private ImageView iconView2;
    private RelativeLayout rootLayout;
    private ViewGroup titleContainer;
    private ViewGroup titleContainer2;
    private TextView titleText;
    private TextView titleText2;
    private TextView subtitleText;
    private TextView subtitleText2;
    private LinearLayout backLayout;
    private TextView backNameText;
    /**
     * Set from the first non-zero layout height. It is used only to mark that the first-layout
     * setup has run.
     */
    private int initialHeight;
    private int expandedHeight;
    private int collapsedHeight;
    private String title;
    private String backText;

    public TitleViewSlide(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TitleViewSlide(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflated without a parent and then added, so its layout params come from this view
        // rather than from the layout file's root. That is why onLayout can later read and resize
        // them.
        rootLayout = (RelativeLayout) View.inflate(getContext(), R.layout.view_title_slide, null);
        addView(rootLayout);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.titleViewSlide);
        // Attributes by index: title at 1, back label at 0. Empty values leave the layout's own
        // text.
        title = typedArray.getString(1);
        backText = typedArray.getString(0);
        typedArray.recycle();

        // The bar moves between these two heights: collapsed is the plain bar and expanded is the
        // taller state with room for the sliding title.
        collapsedHeight = (int) getResources().getDimension(R.dimen.title_bar_hei);
        expandedHeight = (int) getResources().getDimension(R.dimen.title_with_back_view_height);

        RelativeLayout root = rootLayout;
        backLayout = root.findViewById(R.id.back_layout);
        backIcon = root.findViewById(R.id.iv_back);
        backNameText = root.findViewById(R.id.tv_back_name);

        titleContainer = root.findViewById(R.id.ll_title_name);
        titleText = root.findViewById(R.id.tv_title_name);
        iconView = root.findViewById(R.id.iv_icon);

        titleContainer2 = root.findViewById(R.id.ll_title_name2);
        titleText2 = root.findViewById(R.id.tv_title_name2);
        iconView2 = root.findViewById(R.id.iv_icon2);
        subtitleText = root.findViewById(R.id.tv_title_name_subtitle);
        subtitleText2 = root.findViewById(R.id.tv_title_name2_subtitle);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText2.setText(title);
        }

        if (!TextUtils.isEmpty(backText)) {
            backNameText.setText(backText);
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
        titleText2.setText(title);
    }

    public void setSubtitle (boolean visible, String text) {
        if (visible) {
            subtitleText.setVisibility(VISIBLE);
            subtitleText2.setVisibility(VISIBLE);
            subtitleText.setText(text);
            subtitleText2.setText(text);
        } else {
            subtitleText.setVisibility(GONE);
            subtitleText2.setVisibility(GONE);
        }
    }


    /**
     * The back icon appears only once a listener is set. The click target is the whole back area,
     * not the icon alone.
     */
    public void setBackClickListener (OnClickListener listener) {
        backIcon.setVisibility(VISIBLE);
        backLayout.setOnClickListener(listener);
    }

    public void setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
        iconView2.setVisibility(visibility);
    }

    public void setIconClickListener (OnClickListener listener) {
        iconView.setOnClickListener(listener);
        iconView2.setOnClickListener(listener);
    }

    @Override
    public boolean canShrink() {
        return getHeight() > collapsedHeight;
    }

    @Override
    public boolean canExpand() {
        return getHeight() < expandedHeight;
    }

    @Override
    public int getMaxHeight() {
        return expandedHeight;
    }

    /**
     * currentIndex is a pixel delta. With collapsedHeight 100 and expandedHeight 200, a bar at 200
     * given -60 becomes 140. titleContainer moves from 100 to 40, and titleContainer2's alpha
     * becomes 1 - 40 / 100 * 2 = 0.2.
     */
    @Override
    public void setCurrentIndex(int currentIndex) {
        int newHeight = getHeight() + currentIndex;
        if (newHeight < collapsedHeight) {
            newHeight = collapsedHeight;
        }

        if (newHeight > expandedHeight) {
            newHeight = expandedHeight;
        }

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = newHeight;
        setLayoutParams(layoutParams);

        float newTitleContainerY = titleContainer.getY() + currentIndex;

        if (newTitleContainerY < 0) {
            newTitleContainerY = 0;
        }

        if (newTitleContainerY > collapsedHeight) {
            newTitleContainerY = collapsedHeight;
        }

        titleContainer.setY(newTitleContainerY);
        // Alpha is 1 at the collapsed height, reaches 0 at one and a half times it, and goes
        // negative above that. So the second title shows only near the collapsed state.
        float alpha = 1 - (newHeight - collapsedHeight) * 1.0f / collapsedHeight * 2.0f;
        titleContainer2.setAlpha(alpha);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // One-time setup, repeated only while the measured height is 0. It enlarges the bar to
        // expandedHeight whatever height the layout declared, and starts titleContainer just below
        // the collapsed bar.
        if (initialHeight == 0) {
            initialHeight = getHeight();
            ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();
            rootLayoutParams.height = expandedHeight;
            setLayoutParams(rootLayoutParams);

            ViewGroup.LayoutParams backParams = rootLayout.getLayoutParams();
            backParams.height = expandedHeight;
            rootLayout.setLayoutParams(backParams);
            titleContainer.setY(collapsedHeight);
        }
    }
}
