/*
 * Assigns MainActivity's viewPager and mTabLayout by id from the inflated layout through Butter
 * Knife's required-view lookup, which throws if either view is missing or has another type; unbind
 * leaves both fields set.
 */
package com.velverio.wallet.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velverio.wallet.R;

public class MainActivity_ViewBinding implements Unbinder {
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
  }
}
