/*
 * Full-screen translucent password-entry window built on BasePopup. createView inflates a
 * KeyEventView root holding a PwdLayout. It wires tap-outside, the back key, the close icon, the
 * change-password link and the entry callback to the small listener classes in this package.
 * PwdErrorDao's delay status is checked when the view is built: while input is blocked, the field
 * is made read-only and the hint shows the status text in red. show() queues a keyboard request,
 * and dismiss() hides the keyboard before removing the window.
 */
package com.velverio.wallet.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velverio.wallet.R;
import com.velverio.wallet.cache.PwdErrorDao;
import com.velverio.wallet.model.PwdCntDelayBean;

public class PasswordPopup extends BasePopup {
    /**
     * Package-private, like passwordLayout and passwordListener, so the listener classes can
     * update or read them.
     */
    TextView hintText;

    PwdLayout passwordLayout;
    private ImageView closeButton;
    private TextView changePasswordText;
    PasswordListener passwordListener;

    @Override
    protected WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.token = activity.getWindow().getDecorView().getApplicationWindowToken();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        // No FLAG_NOT_FOCUSABLE is set, so this window can take key focus and receive key events
        // such as back.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        return params;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView() {
        KeyEventView inflate = (KeyEventView) View.inflate(activity, R.layout.window_transaction_password, null);
        passwordLayout = (PwdLayout) inflate.findViewById(R.id.pwdLayout);
        closeButton = (ImageView) inflate.findViewById(R.id.iv_close);
        hintText = (TextView) inflate.findViewById(R.id.tv_number_hint);
        changePasswordText = (TextView) inflate.findViewById(R.id.tv_change_password);
        // Paint.setFlags replaces the whole flag set, which clears anti-aliasing, so it is turned
        // back on afterwards.
        changePasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        changePasswordText.getPaint().setAntiAlias(true);
        inflate.setOnClickListener(new PasswordWindowClickListener(this));
        inflate.setListener(new BackKeyListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        changePasswordText.setOnClickListener(new ChangePasswordClickListener(this));
        passwordLayout.setListener(new PasswordLayoutCallback(this));


        PwdCntDelayBean status = PwdErrorDao.getDelayStatus();
        passwordLayout.setEditable(status.isAllowInput());
        if (!status.isAllowInput()) {
            hintText.setTextColor(ContextCompat.getColor(activity, R.color.ttc_red));
            hintText.setText(status.getToastText(activity));
        }

        return inflate;
    }

    @Override
    public void show() {
        super.show();
        // Posted rather than called directly, so the keyboard request runs after addView has
        // returned and the view is in a window.
        passwordLayout.post(new ShowKeyboardRunnable(this));
    }

    /**
     * Only valid after show(), because passwordLayout is null until createView() runs.
     */
    public void clearPassword() {
        passwordLayout.setPassword("");
        passwordLayout.focusInput();
    }

    public PasswordPopup(Activity activity) {
        super(activity);
    }

    public void setPasswordListener(PasswordListener listener) {
        passwordListener = listener;
    }

    @Override
    public void dismiss() {
        // Uses passwordLayout's window token, so it must run before super.dismiss() removes the
        // view; the null check covers a dismiss before any show().
        if (passwordLayout != null) ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(passwordLayout.getWindowToken(), 0);
        super.dismiss();
    }

    public interface PasswordListener {
        void onPasswordEntered(String password);
    }
}
