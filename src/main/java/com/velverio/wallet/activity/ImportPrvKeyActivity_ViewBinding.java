/*
 * The constructor finds each view under the given root and writes it into the activity's
 * package-private fields, so the layout must already be set. A missing id or a wrong view type
 * throws from the Utils lookup, and the quoted text names the field involved.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.StateTextView;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

/**
 * Binds ImportPrvKeyActivity views. The import button is also the StateTextView that the text
 * watcher enables and disables.
 */
public class ImportPrvKeyActivity_ViewBinding implements Unbinder {

    @UiThread
    public ImportPrvKeyActivity_ViewBinding(ImportPrvKeyActivity activity, View view) {
        activity.titleViewWithBack = Utils.findRequiredViewAsType(view, R.id.title_view_with_back, "field 'titleViewWithBack'", TitleViewWithBackSimple.class);
        activity.etPrvKey = Utils.findRequiredViewAsType(view, R.id.import_prv_key_et, "field 'etPrvKey'", EditText.class);
        View view2 = Utils.findRequiredView(view, R.id.import_prv_key_done, "field 'stateTextView' and method 'setDone'");
        activity.stateTextView = Utils.castView(view2, R.id.import_prv_key_done, "field 'stateTextView'", StateTextView.class);
        // The description string names setDone as the click target for this button.
        view2.setOnClickListener(new ImportPrvKeyClickListener(this, activity));
    }

    /**
     * unbind clears nothing: the activity keeps its view fields and the listener stays attached.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
