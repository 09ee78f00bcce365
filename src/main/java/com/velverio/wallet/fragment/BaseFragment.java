/*
 * Caches the host Activity in onCreate for subclasses; the activity field stays null until
 * onCreate has run.
 */
package com.velverio.wallet.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public Activity activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }
}
