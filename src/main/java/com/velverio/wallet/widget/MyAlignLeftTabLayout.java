/*
 * Row of tabs built from TabItem titles. setItems rebuilds one inflated child per item and wires
 * up clicks. setSelectedIndex colors the chosen tab's title and underline with its selectedColor
 * and greys the rest. items and itemViews are filled together and share indices with the children,
 * which click handling relies on through indexOfChild.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velverio.wallet.R;

import java.util.ArrayList;

/**
 * 内容左对齐的tab
 */
public class MyAlignLeftTabLayout extends LinearLayout {
    private int selectedIndex = 0;
    private ArrayList<TabItem> items = new ArrayList<>();
    private ArrayList<View> itemViews = new ArrayList<>();
    private OnTabSelectListener listener; 

    public MyAlignLeftTabLayout(@NonNull Context context) {
        super(context);
    }

    public MyAlignLeftTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(ArrayList<TabItem> data) {
        // A null list is ignored and the current tabs stay.
        if (data == null) return;
        items.clear();
        items.addAll(data);
        removeAllViews();
        itemViews.clear();
        for (int i = 0; i < data.size(); i++) {
            // Inflating with this as root attaches each row, so the child count should equal
            // data.size() for the loop below to index data correctly.
            LayoutInflater.from(getContext()).inflate(R.layout.item_my_align_left_layout, this);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setBackgroundResource(R.drawable.item_grey_selector);
            TextView tv = child.findViewById(R.id.item_my_align_left_layout_title);
            tv.setText(data.get(i).title);
            itemViews.add(child);
            child.setOnClickListener(v -> {
                int index = indexOfChild(v);
                setSelectedIndex(index);
                if (listener != null) listener.onTabSelected(index);
            });
        }
        // Reapplies the previous index; if that index is past the new list, the call returns early
        // and every tab keeps its inflated look.
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        // Negative indices pass this check but then match no tab, so all tabs are drawn
        // unselected.
        if (index >= items.size()) return;
        selectedIndex = index;
        for (int i = 0; i < items.size(); i++) {
            View child = itemViews.get(i);
            // selectedColor is a color resource ID, used both for the text color and as the
            // underline background.
            int selectedColor = items.get(i).selectedColor;
            TextView tv = child.findViewById(R.id.item_my_align_left_layout_title);
            View underLine = child.findViewById(R.id.item_my_align_left_layout_underline);
            if (i == selectedIndex) {
                tv.setTextColor(ContextCompat.getColor(getContext(), selectedColor));
                underLine.setBackgroundResource(selectedColor);
                underLine.setVisibility(VISIBLE);
            }
            else {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.ttc_grey));
                underLine.setVisibility(INVISIBLE);
            }
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener l) {
        this.listener = l;
    }

    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    public static class TabItem {
        public TabItem(String title) {
            this.title = title;
        }

        public TabItem(String title, int color) {
            this.title = title;
            this.selectedColor = color;
        }
        public String title;
        /**
         * Defaults to ttc_black when the one-argument constructor is used.
         */
        public int selectedColor = R.color.ttc_black;
    }
}
