/*
 * Keeps an MncBean's selected flag in step with its selectable layout, then passes the change to
 * the adapter's word listener, if one is set.
 */
package com.velverio.wallet.adapter;

import com.velverio.wallet.model.MncBean;
import com.velverio.wallet.widget.ItemGrey2GreenLayout;

class MncSelectionListener implements ItemGrey2GreenLayout.OnSelectListener {

    final BackupMnc2Adapter adapter;
    final MncBean bean;

    MncSelectionListener(BackupMnc2Adapter adapter, MncBean mnc) {
        this.adapter = adapter;
        this.bean = mnc;
    }

    @Override
    public void onSelected(String str, boolean isSelected) {
        // The flag is written before the callback, so the listener already sees the updated bean.
        bean.selected = isSelected;

        if (adapter.wordSelectedListener != null) {
            adapter.wordSelectedListener.onWordSelected(bean, isSelected);
        }
    }
}
