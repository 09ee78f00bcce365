/*
 * Click listener whose onClick does nothing; the constructor does not keep its fragment.
 */
package com.velverio.wallet.fragment;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {
    PlaceholderClickListener(MyFragment fragment) {
    }

    @Override
    public void onClick(View v) {

    }
}
