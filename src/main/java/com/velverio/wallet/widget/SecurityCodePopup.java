/*
 * Full-screen window for entering a security code, reusing the password window layout. createView
 * sets the security-code hint, hides the change-password link and shows the paste control. It also
 * wires tap-outside, the back key, the close icon and the field callbacks, and entered codes reach
 * the subclass through onCodeEntered. The PwdErrorDao delay status is checked when the view is
 * built and can leave the field read-only with a red hint. showError() and clearInput() reset the
 * field for another attempt.
 */
package com.velverio.wallet.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

public abstract class SecurityCodePopup extends BasePopup {
    /**
     * Package-private so SecurityCodeLayoutCallback can reset the hint and the keyboard runnable
     * can reach passwordLayout.
     */
    TextView hintText;

    PwdLayout passwordLayout;
    private ImageView closeButton;
    private TextView changeText;

    public SecurityCodePopup(Activity activity) {
        super(activity);
    }

    @Override
    protected WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.token = activity.getWindow().getDecorView().getApplicationWindowToken();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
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
        changeText = (TextView) inflate.findViewById(R.id.tv_change_password);
        hintText.setText(R.string.enter_security_code);
        // INVISIBLE rather than GONE, so the link keeps its space and the layout matches the
        // password window.
        changeText.setVisibility(View.INVISIBLE);
        inflate.setOnClickListener(new SecurityCodeClickListener(this));
        inflate.setListener(new SecurityCodeKeyListener(this));
        closeButton.setOnClickListener(new SecurityCodeCloseListener(this));
        passwordLayout.setPasteVisible(true);
        // The layout's own keyboard display is turned off; show() requests the keyboard instead
        // through a posted runnable.
        passwordLayout.setAutoShowKeyboard(false);

        passwordLayout.setListener(new SecurityCodeLayoutCallback(this));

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
        passwordLayout.post(new SecurityCodeKeyboardRunnable(this));
    }

    /**
     * Leaves editability unchanged, so the user can type again at once; the red hint stays until
     * the layout callback's onPasswordComplete sets it back.
     */
    public void showError() {
        passwordLayout.setPassword("");
        hintText.setTextColor(ContextCompat.getColor(activity, R.color.ttc_red));
        hintText.setText(R.string.google_auth_error);
    }

    /**
     * Like showError, this needs a prior show(), because passwordLayout is null until createView()
     * runs.
     */
    public void clearInput() {
        passwordLayout.setPassword("");
        passwordLayout.focusInput();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard while the view still has a window token, before super.dismiss()
        // removes it.
        if (passwordLayout != null) ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(passwordLayout.getWindowToken(), 0);
        super.dismiss();
    }

    /**
     * Called with the code once all six digits are typed.
     */
    public abstract void onCodeEntered(String code);
}
