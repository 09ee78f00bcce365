/*
 * Shows the confirmation PIN screen that follows SetPwdActivity when creating, importing, changing
 * or resetting a wallet password. onCreate reads the first PIN, source, private key and mnemonics
 * from the intent and sets the texts. setDone compares the second entry with the first; on a match
 * it builds the wallet on TaskExecutor for the given source, and SetPwdAgainHandler then
 * navigates, saves or shows an error on the main thread. Results pass through the walletFile and
 * mnemonics fields, which the task writes and the handler reads only after the task's message
 * arrives.
 */
package com.velverio.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.util.ActivityStack;
import com.velverio.wallet.util.TaskExecutor;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletConstants;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.PwdLayout;
import com.velverio.wallet.widget.TitleViewWithBack;

import org.web3j.crypto.CipherException;
import org.web3j.crypto.WalletFile;

public class SetPwdAgainActivity extends BaseActivity {

    TitleViewWithBack titleViewWithBack;
    TextView tvDes;
    TextView tvPwdName;
    PwdLayout pwdLayout;


    /**
     * PIN from the first screen's "pwd" extra; setDone needs an exact match.
     */
    private String firstPassword = "";
    String password = "";
    int errorState = 0;
    private int source;
    /**
     * Wallet built by the background task; the handler checks it for null before going on.
     */
    private WalletFile walletFile;
    /**
     * Taken from the intent, then replaced by newly generated words in create mode or by the
     * stored words in change mode.
     */
    private String[] mnemonics;
    private String privateKey = "";

    String hintText = "";
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_anim, R.anim.activity_stay);
        setContentView(R.layout.activity_set_pwd_again);
        ButterKnife.bind(this);
        WalletPrefs.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.ttc_black_light));

        title = getString(R.string.pls_input_pwd_again);
        firstPassword = getIntent().getStringExtra("pwd");
        source = getIntent().getIntExtra("source", 0);
        privateKey = getIntent().getStringExtra("prv_key");
        mnemonics = getIntent().getStringArrayExtra("mnemonics");

        // Change (5) and reset (8, 9) ask for the new password again; every other source uses the
        // setup title with the default prompt.
        switch (source) {

            case 5:
                currentPageTitle = getString(R.string.change_pwd);
                title = getString(R.string.input_new_pwd_again);
                break;
            case 8:
            case 9:
                currentPageTitle = getString(R.string.reset_pwd);
                title = getString(R.string.input_new_pwd_again);
                break;
            default:
                currentPageTitle = getString(R.string.setup_pwd);
                break;
        }

        hintText = title;

        titleViewWithBack.setBackButton(R.drawable.close_white_selector, view -> onBackPressed());
        titleViewWithBack.setTitle(currentPageTitle);

        refreshHint();

        switch (source) {
            case 5:
            case 8:
            case 9:
                tvDes.setVisibility(View.GONE);
                break;
        }
        // Create, import, change and reset modes turn off automatic keyboard display.
        switch (source) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
            case 9:
                pwdLayout.setAutoShowKeyboard(false);
                break;
        }
        pwdLayout.setListener(new SetPwdAgainCallback(SetPwdAgainActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pwdLayout.focusInput();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Keyboard is hidden on stop, before the close transition is set.
        WalletUtils.hideKeyboard(activity);
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_close_anim);
    }


    /**
     * Built during activity construction on the main thread, so its messages are handled there.
     */
    private SetPwdAgainHandler handler = new SetPwdAgainHandler();

    class SetPwdAgainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoading();
            switch (msg.what) {
                // Mismatch: a red hint, cleared input and a vibration prompt the user to enter the
                // confirmation again.
                case 11:
                    errorState = 1;
                    hintText = SetPwdAgainActivity.this.getString(R.string.pwd_error_not_same);
                    refreshHint();
                    password = "";
                    pwdLayout.setPassword(password);
                    WalletUtils.vibrate(activity);
                    break;
                // New wallet created: open mnemonic backup with the freshly generated words and
                // close this screen.
                case 12:
                    Intent intent = new Intent(SetPwdAgainActivity.this.activity, BackupMnemonic1Activity.class);
                    intent.putExtra("source", WalletConstants.EntryMode.FROM_CREATE);
                    intent.putExtra("mnemonics", mnemonics);
                    activity.startActivity(intent);
                    finish();
                    break;
                case 13:
                    // Create mode gets a fixed English message; every other failing source shows
                    // the import error string.
                    ToastUtil.showShortOrNull(source == 0 ? "create wallet error" : getString(R.string.import_wallet_error));
                    break;

                // Import and reset finish every activity in the stack and restart the main screen;
                // a null wallet shows the import error instead.
                case 14:
                case 15:
                    if (walletFile != null) {
                        if (source == 1 || source == 2) {
                            ToastUtil.showShortOrNull(getString(R.string.import_wallet_success));
                        } else if (source == 8 || source == 9) {
                            ToastUtil.showShortOrNull(getString(R.string.reset_pwd_success));
                        }

                        ActivityStack.finishAllActivities();
                        WalletHelper.startMainActivity(activity, null);
                    } else {
                        ToastUtil.showShortOrNull(getString(R.string.import_wallet_error));
                    }
                    break;
                // Change password saves the rebuilt wallet, marks that a wallet exists and
                // finishes.
                case 16:
                    dismissLoading();
                    if (walletFile != null) {
                        WalletPrefs.setHaveWallet(true);
                        WalletPrefs.saveWallet(walletFile);
                        ToastUtil.showShortOrNull(getString(R.string.change_pwd_success));
                        finish();
                    } else {
                        ToastUtil.showShortOrNull(getString(R.string.update_pwd_error));
                    }
                    break;
            }
        }
    }


    void setDone() {
        if (TextUtils.isEmpty(password)) return;
        // Any difference, such as "123456" against "123465", schedules message 11 after 100 ms and
        // changes nothing else.
        if (!password.equals(firstPassword)) {
            handler.sendEmptyMessageDelayed(11, 100);
        } else {
            switch (source) {
                case 0:
                    showLoading(false);
                    // Create mode generates new mnemonics, builds the wallet from them with the
                    // PIN, resets app data, then stores both; any exception sends message 13.
                    TaskExecutor.getInstance().execute(() -> {
                        try {
                            mnemonics = WalletPrefs.createMnemonic();
                            walletFile = WalletPrefs.createWalletFromMnemonic(password, mnemonics);
                            WalletUtils.resetAppData(activity);
                            WalletPrefs.saveMnemonics(mnemonics);
                            WalletPrefs.saveWallet(walletFile);
                            handler.sendEmptyMessage(12);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(13);
                        }
                    });
                    break;

                case 5:
                    showLoading(false);
                    // Change mode rebuilds the wallet from the stored mnemonics when present, else
                    // from the intent's private key. A CipherException is only logged and leaves
                    // walletFile as it was, so message 16 reports the error if it is still null.
                    TaskExecutor.getInstance().execute(() -> {
                        mnemonics = WalletPrefs.getMnemonics();
                        if (mnemonics != null) {
                            try {
                                walletFile = WalletPrefs.createWalletFromMnemonic(password, mnemonics);
                            } catch (CipherException e) {
                                e.printStackTrace();
                            }
                        } else {
                            walletFile = WalletPrefs.createWalletFromPrivateKey(password, privateKey);
                        }
                        handler.sendEmptyMessage(16);
                    });
                    break;
                case 1:
                case 8:
                    showLoading(false);
                    // Mnemonic import (1) and reset (8) build from the intent's mnemonics; any
                    // exception sends 13.
                    TaskExecutor.getInstance().execute(() -> {
                        try {
                            walletFile = WalletPrefs.createWalletFromMnemonic(password, mnemonics);
                            WalletUtils.resetAppData(activity);
                            WalletPrefs.saveMnemonics(mnemonics);
                            WalletPrefs.saveWallet(walletFile);
                            handler.sendEmptyMessage(14);
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(13);
                        }
                    });
                    break;
                case 2:
                case 9:
                    showLoading(false);
                    // Private-key import (2) and reset (9) build from the intent's key, then save
                    // and report with message 15.
                    TaskExecutor.getInstance().execute(() -> {
                        walletFile = WalletPrefs.createWalletFromPrivateKey(password, privateKey);
                        WalletUtils.resetAppData(activity);
                        WalletPrefs.saveMnemonics(mnemonics);
                        WalletPrefs.saveWallet(walletFile);
                        handler.sendEmptyMessage(15);
                    });
                    break;
                // Other sources do nothing after a matching entry.
                default:
            }
        }
    }

    /**
     * Red when errorState is positive, white otherwise; the text comes from hintText.
     */
    final void refreshHint() {
        if (errorState > 0) {
            tvPwdName.setTextColor(ContextCompat.getColor(activity, R.color.ttc_red));
        } else {
            tvPwdName.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
        tvPwdName.setText(hintText);
    }

}
