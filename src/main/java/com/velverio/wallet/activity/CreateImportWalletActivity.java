/*
 * Start screen that offers creating or importing a wallet, under a terms sentence with a clickable
 * highlighted keyword. It may also show an update dialog built from an upgrade_info record passed
 * in the intent. tvDes, fullSentence and keyWords are set by ButterKnife.bind, so every use comes
 * after that call.
 */
package com.velverio.wallet.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.env.LocaleUtils;
import app.proto.Wrapper3;

import butterknife.ButterKnife;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletConstants;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;

public class CreateImportWalletActivity extends BaseActivity {
    TextView tvDes;

    String fullSentence;
    String keyWords;

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.goto_create_wallet:
                // Creating a wallet opens the password screen with zero and null arguments.
                // Importing opens the import screen in FROM_NORMAL mode.
                WalletHelper.openSetPwdActivity(activity, 0, null, null, 0);
                break;
            case R.id.import_wallet:
                WalletHelper.openImportWalletActivity(activity, WalletConstants.ImportMode.FROM_NORMAL);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView, so the inflated layout and the strings
        // bound next use it.
        LocaleUtils.updateResourcesLocale(this);
        setContentView(R.layout.activity_create_import_wallet);
        WalletPrefs.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.ttc_blue));
        ButterKnife.bind(this);
        // Without LinkMovementMethod the ClickableSpan would not receive taps. The transparent
        // highlight hides the tap flash.
        tvDes.setMovementMethod(LinkMovementMethod.getInstance());
        tvDes.setHighlightColor(getResources().getColor(R.color.transparent));
        WalletUtils.highlightText(this, tvDes, fullSentence, keyWords, R.color.ttc_green,
                new TermsClickableSpan(this));
        // The extra is optional. If the record fails to parse, only the stack trace is printed and
        // the screen carries on.
        byte[] upgradeInfoBytes = getIntent().getByteArrayExtra("upgrade_info");
        if (upgradeInfoBytes != null) {
            try {
                Wrapper3.Record result = Wrapper3.Record.parseFrom(upgradeInfoBytes);
                // The update dialog is shown only when the parsed record has a timestamp.
                if (result.timestamp != null) {
                    WalletUtils.showUpdateDialog(activity, result.timestamp);
                }
            } catch (InvalidProtocolBufferNanoException e) {
                e.printStackTrace();
            }
        }
    }
}
