/*
 * Click listener with an empty onClick; the constructor ignores the given fragment.
 */
package com.velverio.wallet.fragment;

import android.view.View;

class UnusedClickListener implements View.OnClickListener {
    UnusedClickListener(MyFragment fragment) {

    }

    @Override
    public void onClick(View v) {

    }
}
