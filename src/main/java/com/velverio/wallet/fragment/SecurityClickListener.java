/*
 * Forwards a debounced click to MyFragment.gotoSecurity; the constructor keeps only the target
 * fragment and ignores the binding argument.
 */
package com.velverio.wallet.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SecurityClickListener extends DebouncingOnClickListener {
    final MyFragment fragment;
    SecurityClickListener(MyFragment_ViewBinding binding,  MyFragment target) {
        this.fragment = target;
    }
    @Override
    public  void doClick(View view) {
        fragment.gotoSecurity();
    }
}
