/*
 * Keeps the second backup screen's chosen word order in step with taps on the word grid. Words in
 * position groups of three are treated as exclusive choices. The listener edits the activity's
 * userOrder labels and the beans' selected flags, then refreshes the adapter.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.adapter.BackupMnc2Adapter;
import com.velverio.wallet.model.MncBean;

class BackupMnemonic2SelectListener implements BackupMnc2Adapter.OnWordSelectedListener {
    final BackupMnemonic2Activity activity;

    BackupMnemonic2SelectListener(BackupMnemonic2Activity backupMnemonic2Activity) {
        this.activity = backupMnemonic2Activity;
    }

    @Override
    public void onWordSelected(MncBean mncBean, boolean z) {
        MncBean mncBean2;
        MncBean mncBean3 = null;
        if (z) {
            if (!this.activity.userOrder.contains(mncBean.label)) {
                this.activity.userOrder.add(mncBean.label);
                mncBean.selected = true;
                // Beans are looked up by id as an index into shuffledMncBeans, so id must equal
                // the list position. The two other members of the triple come from id % 3: id 4
                // leaves remainder 1, giving 3 and 5, and id 8 leaves remainder 2, giving 7 and 6.
                if (mncBean.id % 3 == 0) {
                    mncBean2 = (MncBean) this.activity.shuffledMncBeans.get(mncBean.id + 1);
                    mncBean3 = (MncBean) this.activity.shuffledMncBeans.get(mncBean.id + 2);
                } else if (mncBean.id % 3 == 1) {
                    mncBean2 = (MncBean) this.activity.shuffledMncBeans.get(mncBean.id - 1);
                    mncBean3 = (MncBean) this.activity.shuffledMncBeans.get(mncBean.id + 1);
                } else {
                    mncBean2 = (MncBean) this.activity.shuffledMncBeans.get(mncBean.id - 1);
                    mncBean3 = (MncBean) this.activity.shuffledMncBeans.get(mncBean.id - 2);
                }
                mncBean2.selected = false;
                mncBean3.selected = false;
                this.activity.userOrder.remove(mncBean2.label);
                this.activity.userOrder.remove(mncBean3.label);
                this.activity.adapter.notifyDataSetChanged();
            }
        } else if (this.activity.userOrder.contains(mncBean.label)) {
            this.activity.userOrder.remove(mncBean.label);
            ((MncBean) this.activity.shuffledMncBeans.get(mncBean.id)).selected = false;
            this.activity.adapter.notifyDataSetChanged();
        }
        // The state text gets its normal style only when the count of ordered labels equals the
        // size of selectedWords; any other count greys it.
        if (this.activity.userOrder.size() == this.activity.selectedWords.size()) {
            this.activity.stateTextView.resetStyle();
        } else {
            this.activity.stateTextView.applyDisabledStyle();
        }
    }
}
