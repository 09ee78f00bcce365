/*
 * Shows a six-digit numeric PIN screen whose title, hint, description and behaviour are chosen by
 * the integer "source" extra. onCreate reads the extras, fills in the texts, applies any input
 * lockout from PwdErrorDao and gives the PIN layout its callback. setDone validates the entry and
 * then forwards it to SetPwdAgainActivity for confirmation, sends it to WalletRequests.authorize,
 * or runs SetPwdRunnable on TaskExecutor. SetPwdHandler turns messages 11, 1060 and 1061 into
 * error hints or a finishing result code that depends on source.
 */
package com.velverio.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.cache.PwdErrorDao;
import com.velverio.wallet.model.PwdCntDelayBean;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.TaskExecutor;
import com.velverio.wallet.util.WalletConstants;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.PwdLayout;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

public class SetPwdActivity extends BaseActivity {

    /**
     * The entered PIN, read by setDone; the handler resets it to "" after a failed attempt.
     */
    String password;
    /**
     * Mode selector from the "source" extra, defaulting to 0; every switch in this class branches
     * on it.
     */
    private int source;
    private String[] mnemonics;
    /**
     * Read from the "prv_key" extra; on message 11 a null value here is treated as a failed check.
     */
    String privateKey;

    TitleViewWithBackSimple titleViewWithBack;
    private String description = "";
    TextView tvDes;
    TextView tvPwdName;
    TextView tvForgotPwd;
    String hint = "";
    PwdLayout pwdLayout;
    /**
     * Above 0 makes refreshHint draw the hint in red; set to 1 when input is locked out.
     */
    int errorState = 0;
    String hintText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_anim, R.anim.activity_stay);
        setContentView(R.layout.activity_set_pwd);
        // Binding must run before the switches below, since cases 15 to 17 call pwdLayout and
        // later code uses titleViewWithBack, tvDes and tvPwdName.
        ButterKnife.bind(this);
        WalletPrefs.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.ttc_black_light));

        source = getIntent().getIntExtra("source", 0);

        privateKey = getIntent().getStringExtra("prv_key");
        mnemonics = getIntent().getStringArrayExtra("mnemonics");

        // Sources 0 to 2 share the setup title and description; 15 to 17 ask for a security code
        // and show a paste control. A source outside 0 to 17 matches no case and keeps the empty
        // description and hint.
        switch (source) {
            case 0:
            case 1:
            case 2:
                currentPageTitle = getString(R.string.setup_pwd);
                description = getString(R.string.create_pwd_des);
                hint = getString(R.string.string_id_enter_password);

                break;
            case 3:
                currentPageTitle = getString(R.string.string_id_backup_private_key);
                hint = getString(R.string.string_id_enter_password);
                break;
            case 4:
                currentPageTitle = getString(R.string.backup_mnemonics);
                hint = getString(R.string.string_id_enter_password);
                break;
            case 5:
                currentPageTitle = getString(R.string.change_pwd);
                description = getString(R.string.create_pwd_des);
                hint = getString(R.string.input_new_pwd);
                break;
            case 6:
                currentPageTitle = getString(R.string.string_id_delete_wallet);
                description = getString(R.string.del_wallet_des);
                hint = getString(R.string.string_id_enter_password);
                break;
            case 7:
                currentPageTitle = getString(R.string.change_pwd);
                hint = getString(R.string.input_old_pwd);
                break;
            case 8:
            case 9:
                currentPageTitle = getString(R.string.reset_pwd);
                hint = getString(R.string.input_new_pwd);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                currentPageTitle = getString(R.string.auth_pwd);
                hint = getString(R.string.string_id_enter_password);
                break;
            case 15:
            case 16:
            case 17:
                currentPageTitle = getString(R.string.security_code);
                hint = getString(R.string.enter_security_code);
                pwdLayout.setPasteVisible(true);
                break;
        }

        // Copied before the lockout check, which may replace it with the delay message.
        hintText = hint;

        titleViewWithBack.setNaviIcon(R.drawable.close_white_selector, view -> onBackPressed());

        titleViewWithBack.setBigTitle(currentPageTitle);
        tvDes.setText(description);
        // Only sources 0, 1, 2, 6 and unlisted values keep the description visible.
        switch (source) {
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                tvDes.setVisibility(View.GONE);
                break;
        }
        // Modes that check the existing password consult the stored error-delay state; if it
        // forbids input, the hint becomes the delay text in red and the PIN layout is made
        // read-only. These modes also show the forgot-password link, underlined.
        switch (source) {
            case 3:
            case 4:
            case 6:
            case 7:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                PwdCntDelayBean passwordErrorCount = PwdErrorDao.getDelayStatus();
                if (!passwordErrorCount.isAllowInput()){
                    hintText = passwordErrorCount.getToastText(activity);
                    errorState = 1;
                    pwdLayout.setEditable(passwordErrorCount.isAllowInput());
                }
                tvForgotPwd.setVisibility(View.VISIBLE);
                TextPaint paint = tvForgotPwd.getPaint();
                paint.setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                refreshHint();
                break;
            default:
                refreshHint();
                break;
        }

        // Create, change, reset and security-code modes turn off automatic keyboard display; the
        // others keep PwdLayout's default.
        switch (source) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
            case 9:
                pwdLayout.setAutoShowKeyboard(false);
                break;
            case 15:
            case 16:
            case 17:
                pwdLayout.setAutoShowKeyboard(false);
                break;
        }
        // Set last, once hint, lockout and keyboard settings are in place.
        pwdLayout.setListener(new SetPwdCallback(SetPwdActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground; onResume puts focus
        // back on the input.
        WalletUtils.hideKeyboard(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pwdLayout.focusInput();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Exit transition: this screen plays the close animation while the one behind stays still,
        // the reverse of the pair set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_close_anim);
    }


    class SetPwdHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message first dismisses the loading indicator.
            dismissLoading();
            switch (msg.what) {
                case 11:
                    // A null private key on message 11 counts as a wrong password: the input is
                    // cleared and the hint shows the current delay text in red, and input is
                    // locked if the error count now forbids it.
                    if (privateKey == null) {
                        dismissLoading();
                        ToastUtil.showShortOrNull(getString(R.string.pwd_error));

                        password = "";
                        pwdLayout.setPassword(password);

                        PwdCntDelayBean passwordErrorCount = PwdErrorDao.getDelayStatus();
                        tvPwdName.setTextColor(ContextCompat.getColor(activity, R.color.ttc_red));
                        tvPwdName.setText(passwordErrorCount.getToastText(activity));
                        pwdLayout.setEditable(passwordErrorCount.isAllowInput());
                    } else {
                        // Each verifying mode finishes with its own result code; for example
                        // source 3 returns 18 with the key and source 4 returns 19 with the
                        // mnemonics, while 10 and 12 also open GestureActivity. Sources not listed
                        // leave the screen open.
                        switch (source) {
                            case 3:
                                Intent i = new Intent();
                                i.putExtra("prv_key", privateKey);
                                setResult(18, i);
                                finish();
                                break;
                            case 4:
                                Intent k = new Intent();
                                k.putExtra("mnemonics", mnemonics);
                                setResult(19, k);
                                finish();
                                break;
                            case 6:
                                setResult(21);
                                finish();
                                break;
                            case 11:
                                setResult(13);
                                finish();
                                break;
                            case 12:
                                setResult(12);
                                Intent intent = new Intent(activity, GestureActivity.class);
                                activity.startActivity(intent);
                                finish();
                                break;
                            case 10:
                                setResult(11);
                                intent = new Intent(activity, GestureActivity.class);
                                activity.startActivity(intent);
                                finish();
                                break;
                            case 13:
                                setResult(17);
                                finish();
                                break;
                            case 14:
                                setResult(14);
                                finish();
                                break;
                            case 7:
                                Intent j = new Intent();
                                j.putExtra("prv_key", privateKey);
                                setResult(20, j);
                                finish();
                                break;
                        }
                    }
                    break;

                // Security-code reply: result 17 is set in every case; arg1 of 1 records the
                // authenticator as on, 2 as off, and any other value finishes without changing the
                // setting.
                case 1060:
                    setResult(17);
                    int isOpen = msg.arg1;
                    if (isOpen == 1) {
                        WalletPrefs.setOpenGoogleAuth(true);
                        ToastUtil.showLongRes(R.string.have_opened_google_auth);
                    } else if (isOpen == 2) {
                        WalletPrefs.setOpenGoogleAuth(false);
                        ToastUtil.showLongRes(R.string.have_closed_google_auth);
                    }
                    finish();
                    break;
                // Security code rejected: the error shows in red and the entry is cleared, and the
                // screen stays open for another try.
                case 1061:
                    dismissLoading();
                    tvPwdName.setTextColor(ContextCompat.getColor(activity, R.color.ttc_red));
                    tvPwdName.setText(R.string.google_auth_error);
                    password = "";
                    pwdLayout.setPassword(password);
                    break;
            }
        }
    }

    /**
     * Created with Handler's no-argument constructor while the activity is constructed on the main
     * thread, so its messages run on that thread and may touch views.
     */
    SetPwdHandler handler = new SetPwdHandler();


    /**
     * Checks run before any work: empty input returns silently, a non-digit entry shows a toast,
     * and a length other than 6 returns silently. For example "12a456" toasts, while "12345"
     * returns with no message.
     */
    void setDone() {
        if (TextUtils.isEmpty(password)) return;
        if (!TextUtils.isDigitsOnly(password)) {
            ToastUtil.showShortOrNull(getString(R.string.pwd_is_only_number));
            return;
        }
        if (password.length() != 6) return;
        Intent nextStep = new Intent();
        nextStep.putExtra("source", source);

        // Sources 0 to 2, 5, 8 and 9 set a new password, so the first entry is passed on with the
        // key and mnemonics for confirmation, and this screen finishes.
        switch (source) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
            case 9:
                Activity activity = SetPwdActivity.this.activity;
                int src = source;
                String pwd = password;
                String prvKey = privateKey;
                String[] mnemonics = SetPwdActivity.this.mnemonics;
                nextStep = new Intent(activity, SetPwdAgainActivity.class);
                nextStep.putExtra("source", src);
                nextStep.putExtra("pwd", pwd);
                nextStep.putExtra("mnemonics", mnemonics);
                nextStep.putExtra("prv_key", prvKey);
                activity.startActivity(nextStep);
                finish();
                break;
            // Security-code modes send the code with a mode argument of 1, 2 or 0 for sources 15,
            // 16 and 17, passing the handler that is to receive the reply.
            case 15:
                showLoading(true);
                WalletRequests.INSTANCE.authorize(this.activity, password, 1, handler);
                break;
            case 16:
                showLoading(true);
                WalletRequests.INSTANCE.authorize(this.activity, password, 2, handler);
                break;
            case 17:
                showLoading(true);
                WalletRequests.INSTANCE.authorize(this.activity, password, 0, handler);
                break;
            // All other sources check the entered password in the background through
            // SetPwdRunnable, which is given this activity.
            default:
                showLoading(false);
                TaskExecutor.getInstance().execute(new SetPwdRunnable(SetPwdActivity.this));
                break;
        }
    }

    void setForgotPwd() {
        // Forgot password sends the user to wallet import in FROM_REIMPORT mode.
        WalletHelper.openImportWalletActivity(activity, WalletConstants.ImportMode.FROM_REIMPORT);
    }

    /**
     * Red when errorState is positive, white otherwise; the text always comes from hintText, so
     * set both before calling.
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
