/*
 * Collapsing title bar with a back area, plus a button row and a large title that both slide as
 * the bar changes height between collapsedHeight and expandedHeight. initViews inflates the bar,
 * applies the XML title, back label, background and text colour, and reads the height limits from
 * dimensions. The first layout places the button row and the large title at buttonMaxY. When
 * extraView is present, it also grows expandedHeight by extraView's height. setCurrentIndex then
 * applies each pixel delta to the bar height and to both sliding layouts, each clamped to its own
 * range.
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
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.velverio.wallet.R;
import com.velverio.wallet.StyleableAttrs;

public class TitleViewWithBack extends BaseTitleView {
    private String title;
    private TextView titleText;

    private RelativeLayout rootLayout;
    private ImageView backIcon;
    private View extraView;
    private LinearLayout backLayout;
    private ViewGroup rootContainer;
    private ViewGroup titleContainer;
    private ImageView thirdButton;

    private RelativeLayout buttonLayout;
    private int expandedHeight;
    private int collapsedHeight;
    /**
     * Makes the onLayout setup run once. Later layouts, including those caused by setCurrentIndex,
     * return early.
     */
    private boolean laidOut;
    private String backText;
    private TextView backNameText;
    private int backgroundRes;
    private int textColorRes;
    private Context context;
    /**
     * Lowest Y of the button row and the large title. It uses the same dimension as
     * collapsedHeight, so at rest they sit just below the collapsed bar strip.
     */
    private int buttonMaxY;
    private LinearLayout bigTitleLayout;
    /**
     * Upper Y limit of the large title, computed lazily on the first setCurrentIndex as
     * collapsedHeight minus the title's height. This makes the title's bottom stop at the
     * collapsed bar's bottom edge, and the value stays cached once non-zero.
     */
    private float bigTitleMinY;

    public TitleViewWithBack(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TitleViewWithBack(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        rootLayout = (RelativeLayout) View.inflate(getContext(), R.layout.view_title_with_back, null);
        addView(rootLayout);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.titleViewWithBack);
        // Attributes by index: 0 back label, 1 background resource, 2 title, 3 text colour
        // resource. Resource ids default to 0, which the checks below treat as not set.
        title = typedArray.getString(2);
        backText = typedArray.getString(0);
        backgroundRes = typedArray.getResourceId(1, 0);
        textColorRes = typedArray.getResourceId(3, 0);
        typedArray.recycle();

        expandedHeight = (int) getResources().getDimension(R.dimen.title_with_back_view_height);
        collapsedHeight = (int) getResources().getDimension(R.dimen.title_bar_hei);
        buttonMaxY = (int) getResources().getDimension(R.dimen.title_bar_hei);

        RelativeLayout root = rootLayout;
        rootContainer = root.findViewById(R.id.rl_root);
        titleContainer = root.findViewById(R.id.rl_title);
        titleText = root.findViewById(R.id.tv_title_name);
        backNameText = root.findViewById(R.id.tv_back_name);

        ImageView option = root.findViewById(R.id.iv_button1);
        ImageView secondButton = root.findViewById(R.id.iv_button2);
        thirdButton = root.findViewById(R.id.iv_button3);
        backIcon = root.findViewById(R.id.iv_back);
        backLayout = root.findViewById(R.id.ll_title_back);
        buttonLayout = root.findViewById(R.id.rl_button);
        bigTitleLayout = root.findViewById(R.id.big_title_layout);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        if (!TextUtils.isEmpty(backText)) {
            backNameText.setText(backText);
        }

        // The background goes on both the outer container and the title row so they match.
        if (backgroundRes > 0) {
            rootContainer.setBackgroundResource(backgroundRes);
            titleContainer.setBackgroundResource(backgroundRes);
        }

        // One colour is applied to both the title and the back label.
        if (textColorRes > 0) {
            int color = ContextCompat.getColor(this.context, textColorRes);
            titleText.setTextColor(color);
            backNameText.setTextColor(color);
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleRes(@StringRes int resId) {
        titleText.setText(resId);
    }

    public void setBackButton(@DrawableRes int rid, OnClickListener listener) {
        // A non-positive id keeps the layout's default back icon, which is then shown with the new
        // listener.
        if (rid > 0) {
            backIcon.setImageResource(rid);
        }

        backIcon.setVisibility(VISIBLE);
        backLayout.setOnClickListener(listener);
    }

    public void setRightButton(int resId, OnClickListener listener) {
        thirdButton.setImageDrawable(getResources().getDrawable(resId));
        thirdButton.setVisibility(VISIBLE);
        thirdButton.setOnClickListener(listener);
    }

    public void setBackButtonText (String text, OnClickListener listener) {
        backIcon.setVisibility(VISIBLE);
        backNameText.setText(text);
        backLayout.setOnClickListener(listener);
    }

    public void setBackClickListener (OnClickListener listener) {
        backIcon.setVisibility(VISIBLE);
        backLayout.setOnClickListener(listener);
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

    @Override
    public void setCurrentIndex(int currentIndex) {
        // With collapsedHeight 100 and expandedHeight 200, a bar at 200 given a delta of -150
        // stops at 100, and a later positive delta cannot take it past 200.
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

        // The button row moves by the same delta, between 0 and buttonMaxY. Starting at 100 after
        // the first layout, a delta of -30 puts it at 70.
        float buttonLayoutY = buttonLayout.getY();

        float newButtonLayoutY = buttonLayoutY + currentIndex;

        if (newButtonLayoutY < 0) {
            newButtonLayoutY = 0;
        }

        if (newButtonLayoutY > buttonMaxY) {
            newButtonLayoutY = buttonMaxY;
        }

        buttonLayout.setY(newButtonLayoutY);

        float bigTitleLayoutY = bigTitleLayout.getY();

        float newBigTitleLayoutY = bigTitleLayoutY + currentIndex;

        // If the large title is exactly collapsedHeight tall, the result is 0 and is recomputed on
        // every call.
        if (bigTitleMinY == 0) {
            bigTitleMinY = collapsedHeight - bigTitleLayout.getHeight();
        }

        // With collapsedHeight 100 and a 60-pixel title, the limit is 40. From Y 100, a delta of
        // -30 gives 70, and a further -50 stops at 40.
        if (newBigTitleLayoutY < bigTitleMinY) {
            newBigTitleLayoutY = bigTitleMinY;
        }

        if (newBigTitleLayoutY > buttonMaxY) {
            newBigTitleLayoutY = buttonMaxY;
        }

        bigTitleLayout.setY(newBigTitleLayoutY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (laidOut) {
            return;
        }
        laidOut = true;

        // Both layouts start at buttonMaxY, their lowest allowed position. Negative deltas in
        // setCurrentIndex move them up from here.
        bigTitleLayout.setY(buttonMaxY);
        buttonLayout.setY(buttonMaxY);

        if (extraView != null) {
            // Raises the limit used by canExpand, getMaxHeight and setCurrentIndex, and resizes
            // the inflated root to match.
            expandedHeight += extraView.getHeight();

            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            params.height = expandedHeight;
            rootLayout.setLayoutParams(params);
        }
    }
}
