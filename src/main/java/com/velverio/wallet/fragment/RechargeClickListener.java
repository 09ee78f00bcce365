/*
 * Forwards a debounced click to MyFragment.gotoMyRecharge; the constructor keeps only the target
 * fragment and ignores the binding argument.
 */
package com.velverio.wallet.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RechargeClickListener extends DebouncingOnClickListener {
    final MyFragment fragment;
    RechargeClickListener(MyFragment_ViewBinding binding, MyFragment target) {
        this.fragment = target;
    }
    @Override
    public  void doClick(View view) {
        fragment.gotoMyRecharge();
    }
}
