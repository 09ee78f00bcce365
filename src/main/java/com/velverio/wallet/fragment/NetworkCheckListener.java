/*
 * Maps the mainnet and testnet radio buttons to network states 0 and 1, then signals the fragment.
 */
package com.velverio.wallet.fragment;

import android.widget.RadioGroup;

import app.env.EnvSettings;

import com.velverio.wallet.R;

class NetworkCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MyFragment fragment;

    NetworkCheckListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_btn_mainnet) {
            EnvSettings.setTtcnetState(0);
        } else if (checkedId == R.id.radio_btn_testnet) {
            EnvSettings.setTtcnetState(1);
        }
        // Message 1 is posted after 500 ms for every checked id, including ids that match neither
        // button.
        fragment.handler.sendEmptyMessageDelayed(1, 500L);
    }
}
