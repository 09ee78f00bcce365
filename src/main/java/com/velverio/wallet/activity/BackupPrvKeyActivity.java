/*
 * Shows a private key passed in the intent as selectable text, on a window kept out of
 * screenshots. The copy button copies the key to the clipboard and reports the outcome in its own
 * text.
 */
package com.velverio.wallet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.StateTextView;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

public class BackupPrvKeyActivity extends BaseActivity {

    TitleViewWithBackSimple titleViewWithBack;
    StateTextView stateTextView;
    TextView tvDisplay;
    /**
     * Starts empty and is replaced in onCreate. It becomes null if the extra is absent, and both
     * TextUtils.isEmpty checks treat null as empty.
     */
    private String prvKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_prv_key);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ButterKnife.bind(this);
        prvKey = getIntent().getStringExtra("prv_key");
        tvDisplay.setTextIsSelectable(true);
        if (!TextUtils.isEmpty(prvKey)) {
            tvDisplay.setText(prvKey);
        }
        titleViewWithBack.setNaviClickListener(v -> onBackPressed());
    }

    void setCopy() {
        // An empty or missing key puts the error text on the button and copies nothing; otherwise
        // the button shows the copied message.
        if (!TextUtils.isEmpty(prvKey)) {
            WalletUtils.copyToClipboard(activity, prvKey);
            stateTextView.showTempRes(R.string.copied);
        } else stateTextView.showErrorRes(R.string.prv_key_error);
    }
}
