/*
 * getItem returns the fragment at the given index of the list, and getCount returns the list's
 * size, so the pages follow the list exactly.
 */
package com.velverio.wallet.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the main screen, one per fragment in the order given.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept as given, not copied, so later changes to the caller's list change the
     * pages.
     */
    private ArrayList<Fragment> fragments;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
