/*
 * Forwards a debounced click to MyFragment.gotoMyDapps; the constructor keeps only the target
 * fragment and ignores the binding argument.
 */
package com.velverio.wallet.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DappsClickListener extends DebouncingOnClickListener {
    final MyFragment fragment;
    DappsClickListener(MyFragment_ViewBinding binding, MyFragment target) {
        this.fragment = target;
    }
    @Override
    public  void doClick(View view) {
        fragment.gotoMyDapps();
    }
}
