/*
 * Shows a full-screen translucent window listing up to three saved addresses read from AddressDao,
 * each as a clickable text row. Tapping a row closes the window and reports its address through
 * AddressSelectListener by way of AddressClickListener. Tapping anywhere else on the inflated root
 * closes it through HistoryCloseClickListener. Callers set the listener and call showAt with an
 * anchor view. showAt runs BasePopup.show() to build and add the view, then moves the list down to
 * the anchor's vertical screen position.
 */
package com.velverio.wallet.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velverio.wallet.R;
import com.velverio.wallet.cache.AddressDao;
import com.velverio.wallet.model.AddressBean;

import java.util.ArrayList;

public class AddressHistoryPopup extends BasePopup {
    private LinearLayout addressList;

    /**
     * Package-private so AddressClickListener can read it at click time; when it is null, a row
     * tap only closes the window.
     */
    AddressSelectListener listener;

    public AddressHistoryPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.token = this.activity.getWindow().getDecorView().getApplicationWindowToken();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView() {
        View inflate = View.inflate(activity, R.layout.window_transaction_history, null);
        addressList = (LinearLayout) inflate.findViewById(R.id.ll_address_list);

        final int textColor = ContextCompat.getColor(activity, R.color.white);
        final int margin = (int) (activity.getResources().getDimension(R.dimen.basic_activity_margin));

        // Rows are rebuilt from the DAO on every show(), because BasePopup.show() calls
        // createView() each time.
        ArrayList<AddressBean> addresses = AddressDao.getAllAddresses();

        for (int i = 0; i < addresses.size(); i++) {
            final AddressBean address = addresses.get(i);
            // Only indexes 0 to 2 get a row; with five stored addresses, the last two are not
            // displayed.
            if (i >= 3) {
                AddressDao.addAddress(address);
                continue;
            }

            TextView textView = new TextView(activity);
            textView.setText(address.getAddress());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimension(R.dimen.tv_size_12));
            textView.setTextColor(textColor);
            // Integer halving: a 17 px margin gives 8 px top and bottom padding against 17 px left
            // and right.
            int halfMargin = margin / 2;
            textView.setPadding(margin, halfMargin, margin, halfMargin);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textParams);

            textView.setOnClickListener(new AddressClickListener(this, address));
            addressList.addView(textView);
        }

        // The root fills the screen, so a tap outside any row lands here and closes the window;
        // clickable rows consume their own taps.
        inflate.setOnClickListener(new HistoryCloseClickListener(this));
        return inflate;
    }

    @Override
    protected WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.token = activity.getWindow().getDecorView().getApplicationWindowToken();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        // Not focusable, so key input, including the back key, keeps going to the activity's
        // window rather than this popup.
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }

    public void showAt(View parent) {
        // Must run first: addressList is only assigned inside createView(), which show() calls.
        show();
        int[] loc = new int[2];
        parent.getLocationOnScreen(loc);
        // loc[1] is the anchor's top edge in screen pixels; an anchor at y=420 puts the list's top
        // at 420 px within this full-screen window.
        addressList.setY(loc[1]);
    }

    public void setAddressSelectListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    public interface AddressSelectListener {
        void onAddressSelected(View v, String address);
    }
}
