/*
 * Binds the second backup step's title, grid and done button, and attaches listeners to the done
 * button and the guide icon. The done button is bound as a StateTextView, so the activity shows
 * its reset and error styles on the same view that triggers the check. Required lookups make a
 * missing id fail during binding.
 */
package com.velverio.wallet.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.StateTextView;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

public class BackupMnemonic2Activity_ViewBinding implements Unbinder {


    @UiThread
    public BackupMnemonic2Activity_ViewBinding(BackupMnemonic2Activity activity, View view) {


        activity.titleViewWithBack = Utils.findRequiredViewAsType(view, R.id.title_view_with_back, "field 'titleViewWithBack'", TitleViewWithBackSimple.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.backup_mnc2_rv, "field 'recyclerView'", RecyclerView.class);
        View view2 = Utils.findRequiredView(view, R.id.backup_mnemonic2_done, "field 'stateTextView' and method 'setDone'");
        activity.stateTextView = Utils.castView(view2, R.id.backup_mnemonic2_done, "field 'stateTextView'", StateTextView.class);
        view2.setOnClickListener(new BackupMnemonic2DoneListener(this, activity));

        Utils.findRequiredView(view, R.id.backup_mnc2_guide, "method 'setGuideListener'").setOnClickListener(new BackupMnemonic2GuideListener(this, activity));
    }

    /**
     * Nothing is released here; the fields stay bound to their views.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
