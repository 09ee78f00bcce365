/*
 * onCreate sends the user info request with this activity as the Handler's callback, so the reply
 * comes back in handleMessage on the main thread. handleMessage closes the loading view and shows
 * either the decrypted key or an error text. secretKey stays empty until a good reply, and that is
 * what the copy button checks before copying.
 */
package com.velverio.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import app.proto.wallet.api.UserInfoReply;

import com.velverio.wallet.R;
import com.velverio.wallet.model.UserInfoModel;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.StateTextView;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

/**
 * Turning the authenticator on: shows the secret key from the user info reply (23037, decrypted
 * with the stored key) so it can be added to the authenticator app, then opens the six-digit code
 * entry (SetPwdActivity source 15, which enables it through 23030) and closes once that succeeds.
 */
public class GoogleAuthSecretKeyActivity extends BaseActivity implements Handler.Callback {

    private TextView tvSecretKey;
    private StateTextView stvCopy;
    private String secretKey = "";
    /**
     * This field is built while the activity is constructed, so it uses that thread's looper, and
     * every reply is handled on the main thread.
     */
    private final Handler handler = new Handler(this);

    public static void start(BaseActivity context) {
        context.startActivity(new Intent(context, GoogleAuthSecretKeyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_auth_secret_key);
        TitleViewWithBackSimple titleView = findViewById(R.id.title_view_with_back);
        titleView.setBigTitle(getString(R.string.google_authenticator));
        titleView.setNaviClickListener(new GoogleAuthBackClickListener(this));
        tvSecretKey = findViewById(R.id.google_auth_secret_key_tv);
        stvCopy = findViewById(R.id.google_auth_copy);
        stvCopy.setOnClickListener(v -> {
            // The key is still empty before the reply arrives or after a 1075 failure, so the copy
            // button shows an error instead of copying.
            if (!TextUtils.isEmpty(secretKey)) {
                WalletUtils.copyToClipboard(activity, secretKey);
                stvCopy.showTempRes(R.string.copied);
            } else stvCopy.showErrorRes(R.string.google_auth_secret_key_error);
        });
        // Request 45: SetPwdActivity answers 17 once the code is accepted and the flag is stored.
        findViewById(R.id.google_auth_next).setOnClickListener(
                v -> WalletHelper.openSetPwdActivity(activity, 15, "", null, 45));
        showLoading(true);
        UserInfoModel.getUserInfo(activity, handler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The loading view is dismissed before the switch, so any message code closes it,
        // including codes the switch does not handle.
        dismissLoading();
        switch (msg.what) {
            case 1074:
                // A 1074 message whose obj is not a reply body leaves both the key and the text
                // unchanged.
                if (msg.obj instanceof UserInfoReply.Body) {
                    UserInfoReply.Body body = (UserInfoReply.Body) msg.obj;
                    // The secret saved in prefs is turned into the AES key by getStoredKey, and
                    // that key decrypts the body's encryptedKey.
                    secretKey = WalletHelper.decryptAes(body.encryptedKey, WalletHelper.getStoredKey(WalletPrefs.getSecretKey()));
                    tvSecretKey.setText(secretKey);
                }
                break;
            case 1075:
                tvSecretKey.setText(R.string.google_auth_secret_key_error);
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only on result 17 for request 45. Backing out of the code entry leaves
        // this screen open, so the key can still be copied.
        if (requestCode == 45 && resultCode == 17) {
            finish();
        }
    }
}
