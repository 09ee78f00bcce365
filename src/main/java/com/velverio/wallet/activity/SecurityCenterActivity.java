/*
 * Runs the security settings screen: a Google Authenticator switch, an app-lock switch that is
 * fingerprint (login type 2) or gesture (type 3), and entries that start backing up the mnemonic
 * or private key or changing the password. Each entry opens WalletHelper.openSetPwdActivity with a
 * request code, and onActivityResult chains the replies. A password step returns the secret. If
 * Google Authenticator is on, a second verification opens under a follow-up code (42, 43 or 44);
 * otherwise the method calls itself with that code and result 17. privateKey and mnemonics hold
 * the secret only between those steps. A second switch on resultCode then applies lock changes.
 */
package com.velverio.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletConstants;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.SettingItem;
import com.velverio.wallet.widget.TitleViewWithBack;

public class SecurityCenterActivity extends BaseActivity {

    TitleViewWithBack settingTitle;

    /**
     * The lock row's title and switch are found through the shared item_setting_name and
     * item_setting_see_all ids, as in the Google Authenticator row.
     */
    LinearLayout llItemLock;

    private TextView googleAuthTitle;
    private ImageView googleAuthSwitch;
    private TextView lockTitle;
    ImageView lockSwitch;
    SettingItem itemBackupMnemonics;
    SettingItem itemModifyGesture;
    LinearLayout itemOpenGoogleAuthenticator;

    /**
     * 2 means fingerprint and 3 means gesture, the same values as the stored login type; onCreate
     * sets it even when no lock is active.
     */
    int lockType = 0;
    /**
     * Mirrors the switch image; enableLockSwitch, disableLockSwitch and resultCode 13 change both
     * together.
     */
    boolean lockEnabled = false;
    /**
     * Secrets held between the password step and the follow-up step in onActivityResult, then
     * reset to empty once handed on.
     */
    private String privateKey;
    private String[] mnemonics;

    /**
     * Static so the separate listener classes can open the dialog. Confirming is handled by
     * SecurityCenterDialogConfirmListener.
     */
    static void showCloseFingerPrintDialog(SecurityCenterActivity securityCenter) {
        WalletPrefs.showConfirmCancelDialog(securityCenter.activity, "", securityCenter.getString(R.string.confirm_close_finger_print_lock), "", "", null,
                new SecurityCenterDialogConfirmListener(securityCenter), true);
    }

    /**
     * Static counterpart of enableLockSwitch for use by the listener classes; it changes the image
     * and the flag but not the stored login type.
     */
    static void disableLockSwitch(SecurityCenterActivity securityCenter) {
        securityCenter.lockSwitch.setImageResource(R.mipmap.switch_off);
        securityCenter.lockEnabled = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_center);
        ButterKnife.bind(this);
        googleAuthTitle = itemOpenGoogleAuthenticator.findViewById(R.id.item_setting_name);
        googleAuthSwitch = itemOpenGoogleAuthenticator.findViewById(R.id.item_setting_see_all);
        googleAuthTitle.setText(getString(R.string.google_authenticator));

        // Writing back the value just read keeps the switch image and the stored flag in step;
        // onResume repeats this so a change made on another screen shows on return.
        if (WalletPrefs.isOpenGoogleAuth()) {
            googleAuthSwitch.setImageResource(R.mipmap.switch_on);
            WalletPrefs.setOpenGoogleAuth(true);
        } else {
            googleAuthSwitch.setImageResource(R.mipmap.switch_off);
            WalletPrefs.setOpenGoogleAuth(false);
        }
        googleAuthSwitch.setOnClickListener(new SecurityCenterDialogListener(this));

        lockTitle = llItemLock.findViewById(R.id.item_setting_name);
        lockSwitch = llItemLock.findViewById(R.id.item_setting_see_all);

        settingTitle.setBackClickListener(view -> onBackPressed());
        // no mnemonics, hide the menu
        if(WalletPrefs.getMnemonics()==null || WalletPrefs.getMnemonics().length==0 ) {
            itemBackupMnemonics.setVisibility(View.GONE);
        }
        // Stored types 2 and 3 mean a lock is active; any other value leaves the switch off and
        // offers fingerprint if the device supports it, otherwise gesture.
        int type = WalletPrefs.getLoginPwdType();
        switch (type) {
            case 2:
                lockTitle.setText(R.string.unlock_finger_print);
                enableLockSwitch();
                lockType = 2;
                break;
            case 3:
                lockTitle.setText(R.string.unlock_gesture);
                enableLockSwitch();
                // The modify-gesture row is shown only while a gesture lock is active; resultCode
                // 13 hides it again.
                itemModifyGesture.setVisibility(View.VISIBLE);
                lockType = 3;
                break;
            default:
                if(WalletUtils.isFingerprintAvailable(activity)) {
                    lockTitle.setText(R.string.unlock_finger_print);
                    lockType = 2;
                }else{
                    lockTitle.setText(R.string.unlock_gesture);
                    lockType = 3;
                }
        }
        lockSwitch.setOnClickListener(new SecurityCenterClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WalletPrefs.isOpenGoogleAuth()) {
            googleAuthSwitch.setImageResource(R.mipmap.switch_on);
            WalletPrefs.setOpenGoogleAuth(true);
        } else {
            googleAuthSwitch.setImageResource(R.mipmap.switch_off);
            WalletPrefs.setOpenGoogleAuth(false);
        }
    }

    /**
     * Request codes match the cases in onActivityResult: 18 for mnemonic backup, 17 for
     * private-key backup and 19 for a password change; gotoModifyGesture uses 0, which has no case
     * there.
     */
    void gotoBackupMnemonicActivity() {
        String[] mnemonics = WalletPrefs.getMnemonics();
        WalletHelper.openSetPwdActivity(activity, 4, null, mnemonics, 18);
    }

    void gotoBackupPrivacyKeyActivity() {
        WalletHelper.openSetPwdActivity(activity, 3, null, null, 17);
    }

    void gotoModifyGesture() {
        WalletHelper.openSetPwdActivity(activity, 12,
                "",
                null, 0);
    }

    void gotoModifyPasswordActivity() {
        WalletHelper.openSetPwdActivity(activity, 7, null, null, 19);
    }

    final void enableLockSwitch() {
        lockSwitch.setImageResource(R.mipmap.switch_on);
        lockEnabled = true;
    }

    /**
     * The first switch continues multi-step flows by request code; the second reacts to lock
     * results by resultCode alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Private-key backup: result 18 carries prv_key. With Google Authenticator off, the
            // call recurses as (42, 17), which starts BackupPrvKeyActivity with the key and then
            // blanks the field; with it on, a verification screen opens under 42.
            case 17:
                if(resultCode == 18) {
                    // With null data the earlier value stays, which after a finished flow is the
                    // empty string.
                    if(null != data)
                        this.privateKey = data.getStringExtra("prv_key");
                    if (WalletPrefs.isOpenGoogleAuth()) {
                        WalletHelper.openSetPwdActivity(this.activity,17,
                                "",
                                null, 42);
                    } else {
                        // The recursive call also runs the resultCode switch with 17, and the
                        // outer call then runs it with 18; neither matches 13 or 11.
                        this.onActivityResult(42, 17, null);
                    }
                }
                break;
            // Mnemonic backup follows the same pattern, with result 19 and follow-up code 43.
            case 18:
                if(resultCode == 19) {
                    if(null != data)
                        this.mnemonics = data.getStringArrayExtra("mnemonics");
                    if (WalletPrefs.isOpenGoogleAuth()) {
                        WalletHelper.openSetPwdActivity(this.activity,17,
                                "",
                                null, 43);
                    } else {
                        this.onActivityResult(43, 17, null);
                    }
                }
                break;
            // Password change follows the same pattern, with result 20 and follow-up code 44.
            case 19:
                if(resultCode == 20) {
                    if(null != data)
                        this.privateKey = data.getStringExtra("prv_key");
                    if (WalletPrefs.isOpenGoogleAuth()) {
                        WalletHelper.openSetPwdActivity(this.activity,17,
                                "",
                                null, 44);
                    } else {
                        this.onActivityResult(44, 17, null);
                    }
                }
                break;
            // Follow-up cases act only on result 17, the value the direct path passes itself.
            case 42:
                if(resultCode == 17) {
                    Intent prvKeyIntent = new Intent(this.activity, BackupPrvKeyActivity.class);
                    prvKeyIntent.putExtra("prv_key", this.privateKey);
                    this.activity.startActivity(prvKeyIntent);
                    // Reassigning the field does not affect the extra already placed on the
                    // intent.
                    this.privateKey = "";
                }
                break;
            case 43:
                if(resultCode == 17) {
                    Intent mnemonicIntent = new Intent(this.activity, BackupMnemonic1Activity.class);
                    mnemonicIntent.putExtra("source", WalletConstants.EntryMode.FROM_SETTING);
                    mnemonicIntent.putExtra("mnemonics", this.mnemonics);
                    this.activity.startActivity(mnemonicIntent);
                    // Reset to an empty array once the array is attached to the intent.
                    this.mnemonics = new String[0];
                }
                break;
            case 44:
                if(resultCode == 17) {
                    // Hands the held key to the password screen in mode 5 under code 0, which has
                    // no case here, then blanks the field.
                    WalletHelper.openSetPwdActivity(this.activity, 5,
                            this.privateKey,
                            null, 0);
                    this.privateKey = "";
                }
                break;
            case 22:
                // When Google Authenticator is already on, a further verification opens under 46,
                // which has no case here; otherwise GoogleAuthSecretKeyActivity opens directly.
                if(resultCode == 17) {
                    if(WalletPrefs.isOpenGoogleAuth()) {
                        WalletHelper.openSetPwdActivity(this.activity, 16,
                                "",
                                null, 46);
                    }else{
                        GoogleAuthSecretKeyActivity.start(this.activity);
                    }
                }
                break;
            default:
                break;
        }

        // Runs after the request switch for every result, whatever the request code.
        switch (resultCode) {
            // 13 removes the gesture lock: it clears the stored gesture, sets login type 0, turns
            // the switch off and hides the modify row.
            case 13:
                WalletPrefs.setGesturePwd("");
                WalletPrefs.setLoginPwdType(0);
                lockSwitch.setImageResource(R.mipmap.switch_off);
                lockEnabled = false;
                itemModifyGesture.setVisibility(View.GONE);
                break;
            case 11:
                // 11 turns the gesture lock on only if a gesture was saved; with an empty stored
                // gesture the switch stays as it was.
                if(!TextUtils.isEmpty(WalletPrefs.getGesturePwd())) {
                    WalletPrefs.setLoginPwdType(3);
                    enableLockSwitch();
                    itemModifyGesture.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
