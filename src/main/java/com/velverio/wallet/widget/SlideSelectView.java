/*
 * Builds a horizontally scrolling row of tab titles with a thin indicator bar under the selected
 * one. Each title is a ColorProgressTextView placed by absolute X offset inside a RelativeLayout.
 * The row is built once, from the titles list and the styling fields, on the first layout that
 * reports a non-zero height. After that, selectItem slides and resizes the indicator, sets the
 * selected item's progress to 1 and every other item's to 0, and switches the ViewPager to the
 * same page. currentIndex carries a selection made before the row exists into the build.
 */
package com.velverio.wallet.widget;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.velverio.wallet.R;

import java.util.ArrayList;

public class SlideSelectView extends HorizontalScrollView {
    private Typeface typeface;
    private int startColor;
    private int endColor;
    private float textSize;
    private int indicatorHeight;
    private int indicatorColor;
    private int itemSpacing;

    private RelativeLayout itemContainer;
    /**
     * Selected position. selectItem writes it even before the row is built, and onLayout reads it
     * to set the starting indicator and progress.
     */
    private int currentIndex;
    private ViewPager viewPager;
    private ArrayList<String> titles;
    private ColorProgressTextView[] itemViews;
    private int viewHeight;
    private View indicatorView;

    protected SlideSelectView() {
        super(null);
    }

    /**
     * Child index equals title index because the items are added first, in title order, and the
     * indicator is added after them. The bar's width is the item's text width plus its left and
     * right padding, so it spans the padded label.
     */
    private void moveIndicator(int index) {
        if (itemContainer != null && indicatorView != null) {
            ColorProgressTextView item = (ColorProgressTextView) itemContainer.getChildAt(index);
            indicatorView.setX(item.getX());
            ViewGroup.LayoutParams indicatorParams = indicatorView.getLayoutParams();
            indicatorParams.width = item.getTextWidth() + item.getPaddingLeft() + item.getPaddingRight();
            indicatorView.setLayoutParams(indicatorParams);
        }
    }
    private void updateItemProgress(int index) {
        // Despite its name, true means there are items to update. A null or empty array makes the
        // call a no-op.
        boolean illegal = itemViews != null && itemViews.length != 0;
        if (!illegal) {
            return;
        }
        for (int i = 0; i < itemViews.length; i++) {
            ColorProgressTextView slideSelectItem = itemViews[i];
            if (i == index) {
                slideSelectItem.setProgress(1, true);
            } else {
                slideSelectItem.setProgress(0, true);
            }
        }
    }

    public void selectItem(int index) {
        // Passing the current index again does nothing, so the pager and progress are not set
        // again. Before the container exists only currentIndex is stored.
        if (itemContainer != null && currentIndex != index) {
            moveIndicator(index);
            updateItemProgress(index);
            viewPager.setCurrentItem(index);
        }
        currentIndex = index;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Guards a one-time build. viewHeight stays 0 until a layout reports a real height, so
        // later layouts skip this block and the items are not rebuilt.
        if (viewHeight == 0) {
            viewHeight = getHeight();

            if (titles != null && itemContainer != null) {
                itemContainer.removeAllViews();
                itemViews = new ColorProgressTextView[titles.size()];
                int xPos = 0;
                for (int i = 0; i < titles.size(); i++) {
                    RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    ColorProgressTextView item = new ColorProgressTextView(getContext());
                    item.setLayoutParams(itemParams);
                    item.setBackgroundResource(R.drawable.item_grey_ripple);
                    item.setTypeface(typeface);
                    item.setTextSize(textSize);
                    item.setText(titles.get(i));
                    // Items are laid left to right by X offset, not by RelativeLayout rules. Each
                    // next item starts after this item's text width plus itemSpacing. For text
                    // widths 40 and 60 with spacing 10, the items sit at x 0 and 50 and xPos ends
                    // at 110.
                    item.setX(xPos);
                    // Measures with unspecified specs so the text width is known before the view
                    // is attached and laid out. The offset below depends on it.
                    item.measure(0, 0);

                    xPos += item.getTextWidth() + itemSpacing;

                    item.setOnClickListener(new SlideItemClickListener(this, i));
                    item.setColors(startColor, endColor);
                    itemContainer.addView(item);
                    itemViews[i] =  item;
                }

                ViewGroup.LayoutParams itemContainerLayoutParams = itemContainer.getLayoutParams();
                // Adds one trailing spacing after the last item. In the example above the
                // container becomes 120 wide, and that width is what the scroll view scrolls over.
                itemContainerLayoutParams.width = xPos + itemSpacing;
                itemContainer.setLayoutParams(itemContainerLayoutParams);

                indicatorView = new View(getContext());
                // The indicator is half of indicatorHeight tall, using integer division, and is
                // placed so its bottom meets the bottom of the view. With indicatorHeight 6 and a
                // height of 48, it is 3 tall at y 45.
                indicatorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, indicatorHeight / 2));
                indicatorView.setY(viewHeight - indicatorHeight / 2);
                indicatorView.setBackgroundColor(indicatorColor);
                // Added after all items so the item children keep indices 0 to n-1 for
                // moveIndicator.
                itemContainer.addView(indicatorView);
                updateItemProgress(currentIndex);
                moveIndicator(currentIndex);
            }
        }
    }
}
