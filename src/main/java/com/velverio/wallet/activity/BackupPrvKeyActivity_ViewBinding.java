/*
 * Binds the private-key screen's toolbar, display text and copy button, and gives the copy button
 * its click listener. The title widget is looked up under the my_toolbar_widget id rather than the
 * title_view_with_back id the backup-word screens use, so the layout must provide that id.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.StateTextView;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

public class BackupPrvKeyActivity_ViewBinding implements Unbinder {

    @UiThread
    public BackupPrvKeyActivity_ViewBinding(BackupPrvKeyActivity activity, View view) {

        activity.titleViewWithBack = Utils.findRequiredViewAsType(view, R.id.my_toolbar_widget, "field 'titleViewWithBack'", TitleViewWithBackSimple.class);
        activity.tvDisplay = Utils.findRequiredViewAsType(view, R.id.backup_prv_key_display_tv, "field 'tvDisplay'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.backup_prv_key_copy, "field 'stateTextView' and method 'setCopy'");
        activity.stateTextView = Utils.castView(view2, R.id.backup_prv_key_copy, "field 'stateTextView'", StateTextView.class);
        // The copy button is cast to StateTextView so setCopy can show its copied and error states
        // on it.
        view2.setOnClickListener(new BackupPrvKeyCopyListener(this, activity));
    }

    /**
     * Nothing is cleared here.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
