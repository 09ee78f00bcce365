/*
 * Shows a set of title items, each with an underline, and highlights one selected item. setTitles
 * inflates one title_underline item per string into level_container from vote_level_layout. It
 * labels each item, gives it a ripple background and a TabClickListener bound to this view, then
 * reapplies the stored selection. setSelectedIndex gives the chosen title the ttc_blue colour and
 * shows its underline, while the rest get ttc_grey and a hidden underline. It reads titleViews, so
 * it only styles items after setTitles has filled that list.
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

import java.util.ArrayList;

public class AllTitleUnderline
		extends FrameLayout
{
    private Context context;

    ViewGroup container;

    /**
     * Survives setTitles calls, so a new title list keeps the previous selection when that index
     * is still in range.
     */
    private int selectedIndex = 0;
    private int itemCount;

    /**
     * One inflated item per title, in title order. setSelectedIndex reaches items here by
     * position.
     */
    private ArrayList<View> titleViews = new ArrayList<>();

    OnTitleSelectListener listener;

    private void initView(Context context)
    {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.vote_level_layout, this);
        View view = this.findViewById(R.id.level_container);
        container = (ViewGroup)view;
    }

    public AllTitleUnderline(@NonNull Context context)
    {
        super(context);
        initView(context);
    }

    public AllTitleUnderline(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public void setTitles(ArrayList<String> titles)
    {
        if(titles == null)
        {
            return;
        }

        this.itemCount = titles.size();

        container.removeAllViews();

        titleViews.clear();

        for(int i = 0; i < itemCount; i++)
        {
            // Passing container as root attaches each inflated item, so the walk below finds them
            // as its children.
            LayoutInflater.from(context).inflate(R.layout.title_underline, container);
        }

        // Children line up with titles by index. titles.get(i) relies on each inflation adding
        // exactly one child.
        int i = 0;
        while(true)
        {
            if(i >= container.getChildCount())
                break;

            View v = container.getChildAt(i);

            v.setBackgroundResource(R.drawable.item_grey_ripple);

            TextView titleText = (TextView)(v.findViewById(R.id.title_underline_title));
            String title = titles.get(i);
            titleText.setText(title);

            titleViews.add(v);
            v.setOnClickListener(new TabClickListener(this));

            i++;
        }
        // If the new list is shorter than the stored index, setSelectedIndex returns early and the
        // new items keep their inflated look.
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int selectedIndex)
    {
        // Indexes at or above itemCount are ignored and the old selection stays stored. A negative
        // index is stored and matches no item, so every item is greyed.
        if (selectedIndex >= itemCount)
        {
            return;
        }
        this.selectedIndex = selectedIndex;
        int i = 0;
        while (true)
        {
            if(i >= itemCount)
                break;

            if(selectedIndex == i)
            {
                View v = titleViews.get(i);
                TextView titleText = v.findViewById(R.id.title_underline_title);
                View underLine = v.findViewById(R.id.title_underline_line);
                titleText.setTextColor(ContextCompat.getColor(this.context, R.color.ttc_blue));
                underLine.setVisibility(VISIBLE);
            }
            else
            {
                View v = titleViews.get(i);
                TextView titleText = v.findViewById(R.id.title_underline_title);
                View underLine = v.findViewById(R.id.title_underline_line);
                titleText.setTextColor(ContextCompat.getColor(this.context, R.color.ttc_grey));
                underLine.setVisibility(GONE);
            }


            i++;
        }
    }

    public void setOnTitleSelectListener(OnTitleSelectListener listener)
    {
        this.listener = listener;
    }

    public interface OnTitleSelectListener
    {
        void onTitleSelected(int index);
    }
}
