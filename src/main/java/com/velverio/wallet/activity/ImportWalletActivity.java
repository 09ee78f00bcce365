package com.velverio.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletConstants;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.StateTextView;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

import org.web3j.crypto.MnemonicUtils;

/**
 * Import screen: takes the 12 mnemonic words and hands them to the PIN setup (source 1, or 8 when
 * re-importing after a forgotten PIN), or opens the private-key import. The "source" extra is the
 * ImportMode.
 */
public class ImportWalletActivity extends BaseActivity {

    TitleViewWithBackSimple titleViewWithBack;
    EditText etMnemonic;
    StateTextView stateTextView;
    private WalletConstants.ImportMode source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_wallet);
        ButterKnife.bind(this);
        source = (WalletConstants.ImportMode) getIntent().getSerializableExtra("source");
        currentPageTitle = getString(R.string.import_wallet_title);
        titleViewWithBack.setBigTitle(currentPageTitle);
        titleViewWithBack.setNaviClickListener(v -> onBackPressed());
    }

    /**
     * Shared by both buttons: one checks the words and goes on to the PIN setup, the other opens
     * the private-key import in the same mode.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.import_wallet_done:
                String[] words = WalletUtils.splitWords(etMnemonic.getText().toString());
                if (words == null || words.length != 12
                        || !MnemonicUtils.validateMnemonic(WalletUtils.joinWords(words))) {
                    stateTextView.showErrorRes(R.string.import_mnemonic_error);
                    return;
                }
                int pwdSource = source == WalletConstants.ImportMode.FROM_REIMPORT ? 8 : 1;
                WalletHelper.openSetPwdActivity(activity, pwdSource, null, words, 0);
                break;
            case R.id.import_wallet_prv_key:
                Intent intent = new Intent(activity, ImportPrvKeyActivity.class);
                intent.putExtra("source", source);
                startActivity(intent);
                break;
        }
    }
}
