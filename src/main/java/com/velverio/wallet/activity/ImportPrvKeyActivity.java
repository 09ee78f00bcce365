package com.velverio.wallet.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletConstants;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.widget.StateTextView;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

/**
 * Private-key import: the watcher keeps the first word typed as privateKey and enables the button,
 * which hands the key to the PIN setup (source 2, or 9 when re-importing after a forgotten PIN).
 * The "source" extra is the ImportMode.
 */
public class ImportPrvKeyActivity extends BaseActivity {

    TitleViewWithBackSimple titleViewWithBack;
    EditText etPrvKey;
    StateTextView stateTextView;
    String privateKey = "";
    private WalletConstants.ImportMode source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_prv_key);
        ButterKnife.bind(this);
        source = (WalletConstants.ImportMode) getIntent().getSerializableExtra("source");
        currentPageTitle = getString(R.string.import_by_prv_key);
        titleViewWithBack.setBigTitle(currentPageTitle);
        titleViewWithBack.setNaviClickListener(v -> onBackPressed());
        // Disabled until the watcher sees a key.
        stateTextView.applyDisabledStyle();
        etPrvKey.addTextChangedListener(new ImportPrvKeyTextWatcher(this));
    }

    void setDone() {
        // A key that is not 64 hex digits (with or without 0x) is refused here, before the PIN
        // setup would reset the app data for it.
        if (!privateKey.matches("(0x)?[0-9a-fA-F]{64}")) {
            stateTextView.showErrorRes(R.string.prv_key_error);
            return;
        }
        int pwdSource = source == WalletConstants.ImportMode.FROM_REIMPORT ? 9 : 2;
        WalletHelper.openSetPwdActivity(activity, pwdSource, privateKey, null, 0);
    }
}
