/*
 * Looks up the security-center screen's views in the inflated layout, stores them in the target
 * activity's fields, and attaches a click listener to each of four rows. Every lookup uses
 * ButterKnife's required-view helpers, which throw if an id is absent or its view has the wrong
 * type, so the layout must contain all of these ids.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.SettingItem;
import com.velverio.wallet.widget.TitleViewWithBack;

public class SecurityCenterActivity_ViewBinding implements Unbinder {
    @UiThread
    public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target, View source) {

        target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", TitleViewWithBack.class);
        // This view is both stored as a field and given a listener, so it is looked up once, then
        // cast into the field, and the same reference gets the listener.
        View view = Utils.findRequiredView(source, R.id.item_backup_mnemonic, "field 'itemBackupMnemonics' and method 'gotoBackupMnemonicActivity'");
        target.itemBackupMnemonics = Utils.castView(view, R.id.item_backup_mnemonic, "field 'itemBackupMnemonics'", SettingItem.class);
        view.setOnClickListener(new SecurityCenterBackupGotoListener(this, target));

        // These two LinearLayouts are stored on the target but get no listener here.
        target.itemOpenGoogleAuthenticator = Utils.findRequiredViewAsType(source, R.id.open_google_authenticator, "field 'itemOpenGoogleAuthenticator'", LinearLayout.class);

        target.llItemLock = Utils.findRequiredViewAsType(source, R.id.item_lock, "field 'llItemLock'", LinearLayout.class);
        View view1 = Utils.findRequiredView(source, R.id.item_modify_gesture, "field 'itemModifyGesture' and method 'gotoModifyGesture'");
        target.itemModifyGesture = Utils.castView(view1, R.id.item_modify_gesture, "field 'itemModifyGesture'", SettingItem.class);
        view1.setOnClickListener(new SecurityCenterModifyGestureListener(this, target));

        // These two rows get only a listener; no field on the target keeps a reference to them.
        Utils.findRequiredView(source, R.id.item_backup_privacy_key, "method 'gotoBackupPrivacyKeyActivity'")
                .setOnClickListener(new SecurityCenterPrivacyKeyListener(this, target));
        Utils.findRequiredView(source, R.id.item_modify_password, "method 'gotoModifyPasswordActivity'")
                .setOnClickListener(new SecurityCenterPasswordListener(this, target));
    }

    public void unbind() {
    }
}
