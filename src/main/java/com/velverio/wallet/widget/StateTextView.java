/*
 * Styles a text view as a centred, bold action button that can show a temporary or error message
 * and then restore itself. Each show method saves the current text only when no restore is
 * pending. It then swaps in the message, blocks clicks and posts message 0 to ResetHandler after
 * resetDelay milliseconds. The handler restores previousText together with the colour and
 * background recorded in backgroundRes and textColorRes. Because resetStyle and applyDisabledStyle
 * switch those recorded resources, a pending restore lands in whichever style was set last.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velverio.wallet.R;

public class StateTextView extends AppCompatTextView {
    /**
     * Milliseconds a temporary or error message stays before ResetHandler restores the view.
     */
    private long resetDelay = 1000;
    private CharSequence previousText = "";
    @DrawableRes
    private int backgroundRes = R.drawable.state_text_view_bg;
    @ColorRes
    private int textColorRes = R.color.white;
    /**
     * Created with the no-argument Handler constructor, so restore messages run on the looper of
     * the thread that builds the view.
     */
    private ResetHandler handler = new ResetHandler();

    public StateTextView(Context context) {
        super(context, null, android.R.attr.textViewStyle);
        initView();
    }

    public StateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        initView();
    }

    public StateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tv_size_18));
        getPaint().setFakeBoldText(true);
        int padding = (int) getResources().getDimension(R.dimen.dp12);
        setPadding(0, padding, 0, padding);
        // Captures any text set from XML, so a restore before any setPersistentText call brings it
        // back.
        previousText = getText().toString();

        resetStyle();
    }

    /**
     * Also records the new text as previousText. If a temporary message is showing, the restore
     * then brings back this text rather than the one the message replaced.
     */
    public void setPersistentText (int resId) {
        setText(resId);
        previousText = getText();
    }

    /**
     * Restores the text, colour and background. It leaves the view unclickable after
     * applyDisabledStyle and clickable otherwise.
     */
    class ResetHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            setText(previousText);
            setTextColor(ContextCompat.getColor(StateTextView.this.getContext(), textColorRes));
            applyBackground(backgroundRes);
            setClickable(backgroundRes != R.color.ttc_grey_light);
        }
    }

    public void showErrorRes(@StringRes int resId) {
        // Only the first message in a burst saves the text. A second call while a restore is
        // pending leaves previousText alone instead of saving the message shown at that moment.
        // The timer is not restarted either, so the view resets resetDelay after the first call
        // regardless of later ones.
        if (!handler.hasMessages(0)) previousText = getText();
        setText(resId);
        setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        applyBackground(R.color.ttc_red);
        setClickable(false);
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, resetDelay);
        }
    }

    /**
     * Same flow as showErrorRes, but with literal text.
     */
    public void showError(String string) {
        if (!handler.hasMessages(0)) previousText = getText();
        setText(string);
        setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        applyBackground(R.color.ttc_red);
        setClickable(false);
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, resetDelay);
        }
    }


    /**
     * Unlike the error variants, this keeps the current colour and background. It only swaps the
     * text and blocks clicks until the restore.
     */
    public void showTempText (String text) {
        if (!handler.hasMessages(0)) previousText = getText();
        setText(text);
        setClickable(false);
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, resetDelay);
        }
    }

    public void showTempRes (@StringRes int resId) {
        if (!handler.hasMessages(0)) previousText = getText();
        setText(resId);
        setClickable(false);
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, resetDelay);
        }
    }

    /**
     * The default enabled look. The recorded background and colour resources are reset here so
     * ResetHandler restores this style, and the view is raised with elevation and translation Z
     * from dimensions.
     */
    public void resetStyle () {
        backgroundRes = R.drawable.state_text_view_bg;
        textColorRes = R.color.white;
        applyBackground(backgroundRes);
        setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        setClickable(true);
        float elevation = getResources().getDimension(R.dimen.elevation);
        float translationZ = getResources().getDimension(R.dimen.translationZ);
        setElevation(elevation);
        setTranslationZ(translationZ);
    }

    /**
     * Records the grey resources. ResetHandler compares backgroundRes with the grey colour to keep
     * the view unclickable once a message ends. Elevation and translation Z drop to 0 so no shadow
     * is drawn.
     */
    public void applyDisabledStyle () {
        backgroundRes = R.color.ttc_grey_light;
        textColorRes = R.color.ttc_grey;
        applyBackground(backgroundRes);
        setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        setClickable(false);
        setElevation(0);
        setTranslationZ(0);
    }

    /**
     * Accepts drawable or colour resources, since ContextCompat.getDrawable turns a colour
     * resource into a colour drawable. The result is wrapped in a RippleDrawable with a white
     * ripple and no mask, so the ripple is clipped to the content layer.
     */
    private void applyBackground (@DrawableRes int drawable) {
        Drawable drawable1 = ContextCompat.getDrawable(getContext(), drawable);
        ColorStateList colorControlHighlight = ContextCompat.getColorStateList(getContext(), R.color.white);
        Drawable rippleDrawable = new RippleDrawable(colorControlHighlight, drawable1, null);
        setBackground(rippleDrawable);
    }
}
