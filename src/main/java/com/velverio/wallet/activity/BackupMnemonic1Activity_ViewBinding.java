/*
 * Binds the first backup step's title, word grid and joined-words label, and attaches listeners to
 * the guide image and the done button. The guide image is cast so that a view of the wrong type
 * fails here, but the activity keeps no field for it.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

public class BackupMnemonic1Activity_ViewBinding implements Unbinder {

    @UiThread
    public BackupMnemonic1Activity_ViewBinding(BackupMnemonic1Activity activity, View view) {


        activity.titleViewWithBack = Utils.findRequiredViewAsType(view, R.id.title_view_with_back, "field 'titleViewWithBack'", TitleViewWithBackSimple.class);
        View view2 = Utils.findRequiredView(view, R.id.backup_mnc1_guide, "field 'ivGuide' and method 'setGuideListener'");
        ImageView ivGuide = Utils.castView(view2, R.id.backup_mnc1_guide, "field 'ivGuide'", ImageView.class);
        view2.setOnClickListener(new BackupMnemonic1GuideListener(this, activity));
        activity.tvAllMnemonics = Utils.findRequiredViewAsType(view, R.id.backup_mnemonic1_all, "field 'tvAllMnemonics'", TextView.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.backup_mnc1_rv, "field 'recyclerView'", RecyclerView.class);
        // The done button is looked up only to attach its listener; the activity needs no
        // reference to it.
        Utils.findRequiredView(view, R.id.backup_wallet_words_done, "method 'setDone'").setOnClickListener(new BackupMnemonic1DoneListener(this, activity));
    }

    /**
     * Nothing is cleared here; the activity's fields keep their views.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
