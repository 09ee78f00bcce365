/*
 * Shows the first step of mnemonic backup. The words passed in by the caller appear as a
 * three-column grid and as one joined string, screenshots are blocked, and a warning dialog
 * appears at start. Confirming hands the same words and entry mode to the second step, which
 * quizzes the user on them. Here the entry mode decides only the small title and is passed on
 * unchanged.
 */
package com.velverio.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.adapter.BackupMnc1Adapter;
import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.WalletConstants;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

public class BackupMnemonic1Activity extends BaseActivity {

    TitleViewWithBackSimple titleViewWithBack;
    TextView tvAllMnemonics;
    RecyclerView recyclerView;
    private String[] mnemonics;
    /**
     * Records whether the backup started from settings or from wallet creation; the second step
     * branches on it when the check passes.
     */
    private WalletConstants.EntryMode source;
    private BackupMnc1Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_mnemonic1);
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the words
        // are visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ButterKnife.bind(this);
        // The second step indexes this array from 0 to 11, so it must hold at least twelve words.
        mnemonics = getIntent().getStringArrayExtra("mnemonics");
        source = (WalletConstants.EntryMode) getIntent().getSerializableExtra("source");
        adapter = new BackupMnc1Adapter(activity, mnemonics);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Only the settings entry changes the small title; other modes keep the one from the
        // layout.
        if (source == WalletConstants.EntryMode.FROM_SETTING) {
            titleViewWithBack.setSmallTitle(R.string.string_id_security_center);
        }
        titleViewWithBack.setNaviClickListener(v -> onBackPressed());
        tvAllMnemonics.setText(WalletUtils.joinWords(mnemonics));
        WalletPrefs.showConfirmCancelDialog(activity, getString(R.string.dont_screenshot), getString(R.string.backup_mnc_tips), getString(R.string.okay), null, false);
    }

    void setDone() {
        Intent intent = new Intent(this, BackupMnemonic2Activity.class);
        intent.putExtra("mnemonics", mnemonics);
        // Both extras go on under the same keys they were read from, which the second step reads
        // again.
        intent.putExtra("source", source);
        startActivity(intent);
    }

    void setGuideListener() {
        // Opens document 2, the same page the second step's guide button opens, with empty title
        // strings.
        WalletHelper.openWebActivity(activity, ApiUrls.getDocumentUrl(2), "","");
    }

}
