/*
 * Builds a full-screen translucent overlay window that holds a vertical list of tappable rows and
 * places that list just below an anchor view, or above it when it would run past the bottom of the
 * display. Rows are name rows, token rows with icon and balance, or plain text labels, depending
 * on the constructor. Each constructor sets up the window manager and window parameters, then
 * calls one build method. That method inflates the root layout, fills the content layout with
 * rows, installs the root's click and key listeners, and positions the content. show() adds the
 * root to the window manager and starts fade and scale animations, while dismiss() clears showing,
 * starts the closing animation and notifies the dismiss listener; the shared animating flag makes
 * either call do nothing while it is set.
 */
package com.velverio.wallet.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velverio.wallet.R;
import com.velverio.wallet.model.SelectNameModel;
import com.velverio.wallet.model.SelectTokenModel;

import java.util.ArrayList;
import java.util.List;

/***
 * Hint popup window
 */
public class HintPopupWindow {

    /**
     * Context for inflating rows and resolving colors and strings, and the source of the window
     * token.
     */
    private Activity activity;

    /**
     * Container inside rootView that receives the rows; it is the part that is measured,
     * positioned and scaled.
     */
    private LinearLayout contentLayout;

    /**
     * Full-screen root that show() hands to the window manager; each build call replaces it with a
     * fresh inflation.
     */
    ViewGroup rootView;

    /**
     * Window parameters prepared by initLayoutParams and passed to addView in show().
     */
    private WindowManager.LayoutParams parameters;

    WindowManager windowManager;

    /**
     * showing is set by a successful show() and cleared by dismiss(); showAbove records whether
     * positionPopup flipped the list above the anchor; animating blocks show() and dismiss() while
     * set.
     */
    boolean showing, showAbove, animating;

    /**
     * May stay null; dismiss() checks for null before calling it.
     */
    private OnDismissListener dismissListener;

    /**
     * Zero for name and token popups, and half the basic activity margin, in pixels, for text
     * popups.
     */
    float margin;

    /***
     * Constructor
     * @param activity Activity
     */
    public HintPopupWindow(Activity activity, int mode, List<SelectNameModel> SelectNameModels, View anchorView) {
        this.activity = activity;
        this.mode = mode;
        // The window manager is assigned before building because positionPopup, run at the end of
        // each build method, reads the display height from it.
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        margin = 0;
        initLayoutParams();
        buildNameItems(SelectNameModels, anchorView);
    }

    /***
     * Constructor
     * @param activity Activity
     */
    public HintPopupWindow(Activity activity, List<SelectTokenModel> tokenSelectModels, View anchorView, int mode) {
        this.activity = activity;
        this.mode = mode;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        margin = 0f;
        initLayoutParams();
        // Both list parameters erase to List, so the differing argument order is what keeps this
        // signature distinct from the name constructor's.
        buildTokenItems(tokenSelectModels, anchorView);
    }

    /***
     * Initialize the layout parameters of the popup window
     */
    private void initLayoutParams() {
        parameters = new WindowManager.LayoutParams();
        // An attached dialog window needs its parent's token; if the activity window is not yet
        // attached this token is null, and the addView failure in show() is caught there.
        parameters.token = this.activity.getWindow().getDecorView().getApplicationWindowToken();
        // Covering the whole screen lets taps outside the rows land on rootView's click listener.
        parameters.width = ViewGroup.LayoutParams.MATCH_PARENT;
        parameters.height = ViewGroup.LayoutParams.MATCH_PARENT;
        parameters.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        // Translucent format lets the semi-transparent background show the activity underneath.
        parameters.format = PixelFormat.TRANSLUCENT;
        // The window stays focusable so the back key can reach rootView; FLAG_ALT_FOCUSABLE_IM
        // keeps it from taking input-method focus.
        parameters.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // Copies the activity's fullscreen flag so the overlay matches the activity's status-bar
        // state.
        if ((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN)
            parameters.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }


    /**
     * Stays -1 until a constructor sets it; positionPopup reads its own mode argument, not this
     * field.
     */
    int mode = -1;

    /***
     * Create the name select popup window
     * @param items List<SelectNameModel>
     */
    public void buildNameItems(List<SelectNameModel> items, View anchorView) {
        // Build before show(), because show() adds whatever rootView holds at that moment.
        rootView = (ViewGroup) View.inflate(activity, R.layout.item_root_hintpopupwindow, null);
        contentLayout = rootView.findViewById(R.id.ll_pop);

        //background
        View backgroundView = rootView.findViewById(R.id.background_view);
        int backgroundColor = R.color.tigris_blue2_trans95;
        backgroundView.setBackgroundColor(ContextCompat.getColor(activity, backgroundColor));

        List<View> textItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            final SelectNameModel item = items.get(i);
            View itemView;

            // Each item gets its own freshly inflated row.
            itemView = View.inflate(activity, R.layout.item_hint_select_name, null);
            TextView nameTv = itemView.findViewById(R.id.name_tv);
            View dividingLine = itemView.findViewById(R.id.dividing_line_layout);

            nameTv.setText(item.getName());

            // A row tap goes only to the model's listener; nothing in this method dismisses the
            // popup on a row tap.
            itemView.setOnClickListener(item.getClickListener());

            contentLayout.addView(itemView);
            textItems.add(itemView);

            // Only the last row hides its divider; with three items that is i == 2. An empty list
            // adds no rows.
            if (i == items.size() - 1) {
                dividingLine.setVisibility(View.GONE);
            }
        }

        rootView.setOnClickListener(new ContentClickListener(this));
        // BackKeyListener2 dismisses on the back key while showing. Key events reach it only after
        // show() gives rootView focus.
        rootView.setOnKeyListener(new BackKeyListener2(this));

        // Passing 2 skips the mode == 1 branch, so the content keeps the RelativeLayout params
        // from the layout file and its margins can be zeroed below.
        positionPopup(anchorView, 2);

        // This cast holds only while ll_pop's parent in the root layout is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        contentLayout.setLayoutParams(params);
    }

    /**
     * set the token select popup window data
     *
     * @param items        List<SelectTokenModel>
     * @param anchorView   the view the popup window is positioned at
     */
    public void buildTokenItems(List<SelectTokenModel> items, View anchorView) {
        rootView = (ViewGroup) View.inflate(activity, R.layout.item_root_hintpopupwindow, null);
        contentLayout = rootView.findViewById(R.id.ll_pop);

        //background
        View backgroundView = rootView.findViewById(R.id.background_view);
        int backgroundColor = R.color.tigris_blue2_trans95;
        backgroundView.setBackgroundColor(ContextCompat.getColor(activity, backgroundColor));

        List<View> textItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            final SelectTokenModel item = items.get(i);
            View itemView;

            itemView = View.inflate(activity, R.layout.item_hint_select_token, null);
            ImageView tokenIcon = itemView.findViewById(R.id.choose_token_icon);
            TextView tokenSymbol = itemView.findViewById(R.id.choose_token_symbol);
            TextView balanceCenter = itemView.findViewById(R.id.choose_token_middle_text);
            View dividingLine = itemView.findViewById(R.id.dividing_line_layout);

            tokenIcon.setImageResource(item.getTokenIconResId());
            tokenSymbol.setText(item.getSymbol());
            // TextUtils.isEmpty covers both null and "", so a missing balance leaves the middle
            // text blank instead of formatting it.
            if (TextUtils.isEmpty(item.getBalance())) {
                balanceCenter.setText("");
            } else {
                // The balance is inserted into the balance_x format string as its single argument.
                balanceCenter.setText(activity.getString(R.string.balance_x, item.getBalance()));
            }

            itemView.setOnClickListener(item.getClickListener());

            contentLayout.addView(itemView);
            textItems.add(itemView);

            if (i == items.size() - 1) {
                dividingLine.setVisibility(View.GONE);
            }
        }

        // Token popups use different root listener classes than name popups.
        rootView.setOnClickListener(new ButtonClickListener(this));
        rootView.setOnKeyListener(new DismissOnBackKeyListener(this));

        positionPopup(anchorView, 2);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        contentLayout.setLayoutParams(params);
    }

    /***
     * Position the popup window below the anchor view, or above it when there is no room below
     * @param anchorView View
     */
    private void positionPopup(View anchorView, int mode) {
        // Both specs of 0 are UNSPECIFIED, so the measured height is the natural height of the
        // rows, available even before layout.
        contentLayout.measure(0, 0);

        int[] location = new int[2];
        // location[1] is the anchor's top edge in screen coordinates.
        anchorView.getLocationOnScreen(location);

        float popupYPosition = location[1] + anchorView.getHeight();

        // Flips above the anchor when the popup's bottom would reach the display height. For
        // example, with anchor top 1500, anchor height 100, popup 600 and display 2000: 1600 + 600
        // ≥ 2000, so y becomes 1500 − 600 = 900.
        if (windowManager.getDefaultDisplay().getHeight() - (popupYPosition + contentLayout.getMeasuredHeight()) <= 0) {
            popupYPosition = location[1] - contentLayout.getMeasuredHeight();
            showAbove = true;
        } else showAbove = false;

        // The screen y is used directly as the content's y inside the full-screen root window.
        contentLayout.setY(popupYPosition);

        // Mode 1 swaps in new WRAP_CONTENT params, dropping rules and margins set in the layout
        // file. Text popups pass infoAlign here, so infoAlign 1 both centers text and gets these
        // params.
        if (mode == 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(params);
        }
    }

    /***
     * Show the popup window
     */
    public void show() {
        // A repeated show(), or a show() during a dismiss animation, is ignored.
        if (!animating) {
            animating = true;
            try {
                // If addView throws, the remaining steps are skipped and showing is not set.
                windowManager.addView(rootView, parameters);
                // Alpha is zeroed before the fade so the first frame does not appear fully opaque.
                rootView.setAlpha(0);
                animateAlpha(rootView, 0, 1, 250);
                animateWithListener(contentLayout, 0f, 1f, 250, true);
                showing = true;

                // Focusing the root is what lets key events, such as back, reach its
                // OnKeyListener.
                rootView.setFocusable(true);
                rootView.setFocusableInTouchMode(true);
                rootView.requestFocus();
                rootView.requestFocusFromTouch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Check if the popup window is visible
     *
     * @return boolean
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * Animate the popup window when showing
     *
     * @param viewToAnimate View
     * @param start         float
     * @param end           float
     * @param duration      int
     */
    final void animateWithListener(final View viewToAnimate, final float start, final float end, final int duration, final boolean isShowAnimation) {
        // The end value and show flag go to ShowEndListener, which receives the animator's
        // lifecycle callbacks.
        ValueAnimator animator = ValueAnimator.ofFloat(start, end).setDuration(duration);
        animator.addUpdateListener(new ScaleUpdateListener(this, viewToAnimate));
        animator.addListener(new ShowEndListener(this, isShowAnimation, viewToAnimate, end));
        animator.start();
    }

    /***
     * Dismiss the popup window
     */
    public void dismiss() {
        if (!animating) {
            animating = true;
            // showing is cleared at once, so a key listener that reads it right after calling
            // dismiss() sees false.
            showing = false;

            animateWithCallback(contentLayout, 1f, 1f, 83, true);

            // The listener is called right away, before the closing animation finishes.
            if (dismissListener != null) dismissListener.onDismiss();
        }
    }

    /**
     * Setup the dismiss listener
     *
     * @param dismissListener OnDismissListener
     */
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /***
     * Animate the alpha of the popup window
     * @param alphaToAnimate View
     * @param start int
     * @param end int
     * @param duration int
     */
    void animateAlpha(View alphaToAnimate, int start, int end, int duration) {
        // The int bounds are widened to float, so 0 to 1 animates smoothly rather than in steps.
        ValueAnimator animator = ValueAnimator.ofFloat(start, end).setDuration(duration);
        animator.addUpdateListener(new AlphaUpdateListener(this, alphaToAnimate));
        animator.start();
    }

    /**
     * Animate the popup window when dismissing, with a callback after the animation end
     *
     * @param viewToAnimate View
     * @param start         float
     * @param end           float
     * @param duration      int
     */
    public void animateWithCallback(final View viewToAnimate, final float start, final float end, final int duration, final boolean isShowAnimation) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end).setDuration(duration);
        animator.addUpdateListener(new ScaleUpdateListener(this, viewToAnimate));
        // Same as animateWithListener, but HideEndListener handles the animator's lifecycle.
        animator.addListener(new HideEndListener(this, isShowAnimation, viewToAnimate, end));
        animator.start();
    }

    /***
     * Interface for setting the dismiss listener
     */
    public interface OnDismissListener {
        /***
         * Dismiss callback
         */
        void onDismiss();
    }

    /***
     * Constructor
     * @param activity Activity
     * @param labelLis List<String>
     */
    public HintPopupWindow(Activity activity, List<String> labelLis, List<View.OnClickListener> clickListenerList, View anchorView, int infoAlign, int mode) {
        this.activity = activity;
        this.mode = mode;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // getDimension returns pixels already scaled for the screen density.
        margin = activity.getResources().getDimension(R.dimen.basic_activity_margin_half);
        initLayoutParams();
        buildTextItems(labelLis, clickListenerList, anchorView, infoAlign);
    }

    /***
     * Create the text popup window
     * @param labelList List<String>
     */
    public void buildTextItems(List<String> labelList, List<View.OnClickListener> clickListenerList, View anchorView, int infoAlign) {
        // Unlike the other builders, this one sets no background color.
        rootView = (ViewGroup) View.inflate(activity, R.layout.item_root_hintpopupwindow, null);
        contentLayout = rootView.findViewById(R.id.ll_pop);

        List<View> textItems = new ArrayList<>();
        for (int i = 0; i < labelList.size(); i++) {
            String item = labelList.get(i);
            View itemView;

            itemView = View.inflate(activity, R.layout.item_hint_popupwindow1, null);
            TextView infoTv = itemView.findViewById(R.id.tv_content);
            ImageView backImg = itemView.findViewById(R.id.iv_back);
            ViewGroup dividingLine = itemView.findViewById(R.id.dividing_line_layout);

            infoTv.setText(item);

            // infoAlign 1 centers the label horizontally, and infoAlign 4 hides the back arrow,
            // which is shown for every other value.
            if (infoAlign == 1) {
                //set the text layout params
                LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams) infoTv.getLayoutParams();
                textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
                infoTv.setLayoutParams(textViewParams);
            }

            if (infoAlign == 4) {
                backImg.setVisibility(View.GONE);
            } else {
                backImg.setVisibility(View.VISIBLE);
            }

            contentLayout.addView(itemView);
            textItems.add(itemView);

            if (i == labelList.size() - 1) {
                dividingLine.setVisibility(View.GONE);
            }
        }

        // Listeners are matched to rows by index, so clickListenerList needs at least as many
        // entries as labelList or get(i) throws, and any extra listeners are ignored.
        for (int i = 0; i < textItems.size(); i++) {
            textItems.get(i).setOnClickListener(clickListenerList.get(i));
        }

        rootView.setOnClickListener(new OverlayClickListener(this));
        rootView.setOnKeyListener(new DismissOnBackListener(this));

        // infoAlign doubles as positionPopup's mode.
        positionPopup(anchorView, infoAlign);
    }
}
