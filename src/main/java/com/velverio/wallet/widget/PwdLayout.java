/*
 * Six-box code entry backed by a single EditText. setPassword caps the text at six characters, and
 * updateDots shows one dot per character. Text changes go to a PwdInputWatcher and paste taps to a
 * ClipboardPasteListener, both built with this layout. The ButterKnife binding gives each box a
 * click listener, and KeyHandler relays messages to the PwdCallback as onPasteRequested or
 * onPasteText. editable, autoShowKeyboard and listener are package-private state.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletUtils;

/**
 * 带6个空格的输入框
 */
public class PwdLayout extends FrameLayout {
    private FrameLayout box1;
    private FrameLayout box2;
    private FrameLayout box3;
    private FrameLayout box4;
    private FrameLayout box5;
    private FrameLayout box6;
    EditText pwdEditText;
    private View dot1;
    private View dot2;
    private View dot3;
    private View dot4;
    private View dot5;
    private View dot6;

    private Context context;

    private ImageView pasteIcon;

    boolean editable = true;
    boolean autoShowKeyboard = true;
    PwdCallback listener;

    public PwdLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PwdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setPassword(String password) {
        if (password != null) {
            // For "12345678" the field gets "123456"; null leaves the field unchanged.
            if (password.length() > 6) {
                password = password.substring(0, 6);
            }
            pwdEditText.setText(password);
            // Puts the caret after the last character so further typing appends.
            pwdEditText.setSelection(password.length());
        }
    }

    /**
     * Shows one dot for each entered character, up to six.
     */
    private void updateDots(String password) {
        int length = 0;
        if (password != null) {
            length = password.length();
        }

        // Hiding all six first means each branch only has to turn dots on, so shorter text leaves
        // no stale dots.
        dot1.setVisibility(INVISIBLE);
        dot2.setVisibility(INVISIBLE);
        dot3.setVisibility(INVISIBLE);
        dot4.setVisibility(INVISIBLE);
        dot5.setVisibility(INVISIBLE);
        dot6.setVisibility(INVISIBLE);
        if (length == 1) {
            dot1.setVisibility(VISIBLE);
        }
        else if (length == 2) {
            dot1.setVisibility(VISIBLE);
            dot2.setVisibility(VISIBLE);
        }
        else if (length == 3) {
            dot1.setVisibility(VISIBLE);
            dot2.setVisibility(VISIBLE);
            dot3.setVisibility(VISIBLE);
        }
        else if (length == 4) {
            dot1.setVisibility(VISIBLE);
            dot2.setVisibility(VISIBLE);
            dot3.setVisibility(VISIBLE);
            dot4.setVisibility(VISIBLE);
        }
        else if (length == 5) {
            dot1.setVisibility(VISIBLE);
            dot2.setVisibility(VISIBLE);
            dot3.setVisibility(VISIBLE);
            dot4.setVisibility(VISIBLE);
            dot5.setVisibility(VISIBLE);
            dot6.setVisibility(INVISIBLE);
        }
        else if (length >= 6) {
            dot1.setVisibility(VISIBLE);
            dot2.setVisibility(VISIBLE);
            dot3.setVisibility(VISIBLE);
            dot4.setVisibility(VISIBLE);
            dot5.setVisibility(VISIBLE);
            dot6.setVisibility(VISIBLE);
        }
    }

    /**
     * Static forwarder to the private updateDots, reachable from other classes in the package.
     */
    static void refreshDots(PwdLayout layout, String password) {
        layout.updateDots(password);
    }

    /**
     * Handler() with no arguments uses the Looper of the thread that builds the view, so messages
     * are handled on that thread.
     */
    KeyHandler handler = new KeyHandler();

    public void setAutoShowKeyboard(boolean autoShowKeyboard) {
        this.autoShowKeyboard = autoShowKeyboard;
    }

    private void initView(Context context) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.pwd_layout, this);
        // ButterKnife.bind builds PwdLayout_ViewBinding for this view, which attaches a click
        // listener to each of the six boxes; binding throws if any box is missing from the layout.
        ButterKnife.bind(this, v);
        pwdEditText = v.findViewById(R.id.pwd_layout_et);
        box1 = v.findViewById(R.id.pwd_layout_1);
        box2 = v.findViewById(R.id.pwd_layout_2);
        box3 = v.findViewById(R.id.pwd_layout_3);
        box4 = v.findViewById(R.id.pwd_layout_4);
        box5 = v.findViewById(R.id.pwd_layout_5);
        box6 = v.findViewById(R.id.pwd_layout_6);
        pasteIcon = v.findViewById(R.id.pwd_layout_paste_iv);

        // Every box holds a child with the same ID, so each lookup is scoped to its own box.
        dot1 = box1.findViewById(R.id.item_pwd_layout_inner);
        dot2 = box2.findViewById(R.id.item_pwd_layout_inner);
        dot3 = box3.findViewById(R.id.item_pwd_layout_inner);
        dot4 = box4.findViewById(R.id.item_pwd_layout_inner);
        dot5 = box5.findViewById(R.id.item_pwd_layout_inner);
        dot6 = box6.findViewById(R.id.item_pwd_layout_inner);

        pwdEditText.addTextChangedListener(new PwdInputWatcher(this, context));
        pasteIcon.setOnClickListener(new ClipboardPasteListener(this, context));
    }

    /**
     * displaySoftKeyboard, requestKeyboard and focusInput all make the same
     * WalletUtils.showKeyboard call on pwdEditText.
     */
    void displaySoftKeyboard() {
        WalletUtils.showKeyboard(context, pwdEditText);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    void requestKeyboard() {
        WalletUtils.showKeyboard(context, pwdEditText);
    }

    public void setListener(PwdCallback callback) {
        listener = callback;
    }

    public void setPasteVisible(boolean visible) {
        // INVISIBLE keeps the icon's space, so the boxes do not shift.
        pasteIcon.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void focusInput() {
        WalletUtils.showKeyboard(context, pwdEditText);
    }

    /**
     * Only onPasswordComplete must be implemented; the other callbacks do nothing by default.
     */
    public abstract static class PwdCallback {
        public abstract void onPasswordComplete();

        public void onPasswordChanged(String text) {

        }

        public void onPasteRequested() {

        }

        public void onPasteText(String text) {

        }
    }

    class KeyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 12 needs no payload; what 11 forwards msg.obj only when it is a String, and
            // both cases drop the message when no callback is set.
            switch (msg.what) {
                case 12:
                    if (listener != null) {
                        listener.onPasteRequested();
                    }
                    break;
                case 11:
                    Object obj = msg.obj;
                    if (obj instanceof String) {
                        String text = (String) obj;
                        if (listener != null) {
                            listener.onPasteText(text);
                        }
                    }
                    break;
            }
        }
    }
}
