package com.velverio.wallet.activity;

import androidx.viewpager.widget.ViewPager;

import com.velverio.wallet.event.TabClickEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a TabClickEvent with the index of each tab the main pager settles on.
 */
class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPageSelected(int position) {
        EventBus.getDefault().post(new TabClickEvent(position));
    }
}
