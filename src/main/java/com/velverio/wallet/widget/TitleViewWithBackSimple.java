/*
 * Title bar view that inflates its own layout into itself and configures it from XML attributes:
 * small and big title text, a navigation icon, a background and a text color. The setters let code
 * change the titles later and attach a click handler to the navigation area.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velverio.wallet.R;
import com.velverio.wallet.StyleableAttrs;

public class TitleViewWithBackSimple extends RelativeLayout {

    ImageView naviIcon;

    TextView smallTitle;
    View naviTitleLayout;
    TextView bigTitle;


    public TitleViewWithBackSimple(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleViewWithBackSimple(
            @NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {

        // Passing this as the root attaches the inflated views directly, so view is this layout
        // itself.
        View view = inflate(context, R.layout.view_title_with_back_simple, this);

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, StyleableAttrs.TitleViewWithBackSimple);


        // Indexes are positions within StyleableAttrs.TitleViewWithBackSimple and must match that
        // array's order: 0 small title, 1 background, 2 big title, 3 icon, 4 text color.
        String smallTitleText = typedArray.getString(0);
        String bigTitleText = typedArray.getString(2);
        Drawable naviIconDrawable = typedArray.getDrawable(3);
        int backgroundResource = typedArray.getResourceId(1, 0);
        // getResourceId returns 0 when the attribute is missing or is a literal color rather than
        // a resource, and the check below skips that case.
        int textColor = typedArray.getResourceId(4, 0);

        // All values are copied out first, because the TypedArray must not be read after
        // recycle().
        typedArray.recycle();

        View titleBar = view.findViewById(R.id.title_bar);
        naviTitleLayout = view.findViewById(R.id.navi_title_layout);
        LinearLayout root = (LinearLayout) view.findViewById(R.id.ll_root);
        naviIcon = (ImageView) view.findViewById(R.id.navi_icon);

        smallTitle = (TextView) view.findViewById(R.id.small_title);
        bigTitle = (TextView) view.findViewById(R.id.big_title);

        if (backgroundResource > 0) {
            root.setBackgroundResource(backgroundResource);
        }
        if (textColor > 0) {
            int color = ContextCompat.getColor(context, textColor);
            bigTitle.setTextColor(color);
            smallTitle.setTextColor(color);
        }

        // A missing title attribute gives null, which leaves the TextView empty.
        bigTitle.setText(bigTitleText);
        smallTitle.setText(smallTitleText);


        if (naviIconDrawable != null) naviIcon.setImageDrawable(naviIconDrawable);
    }

    public void setNaviIcon(int resId, OnClickListener listener) {
        // A resId of 0 keeps the current image but still makes the icon visible; the listener goes
        // on the whole navi title area, not just the icon.
        if (resId > 0) naviIcon.setImageResource(resId);
        naviIcon.setVisibility(View.VISIBLE);
        naviTitleLayout.setOnClickListener(listener);
    }

    public void setNaviClickListener(OnClickListener listener) {
        naviTitleLayout.setOnClickListener(listener);
    }

    /**
     * Takes a string resource id; setText throws Resources.NotFoundException for an id that does
     * not exist.
     */
    public void setSmallTitle(int subtitleResourceId) {
        smallTitle.setText(subtitleResourceId);
    }

    public void setBigTitle(String title) {
        bigTitle.setText(title);
    }
}
