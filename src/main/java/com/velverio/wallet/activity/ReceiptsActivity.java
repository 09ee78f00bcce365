/*
 * Shows the wallet address from WalletPrefs.getTtcAddress as text and starts a QR-code job through
 * WalletPrefs.runAsync. onCreate also attaches listeners to the title bar's close and right
 * buttons and to the state layout.
 */
package com.velverio.wallet.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.widget.StateLayout;
import com.velverio.wallet.widget.TitleViewWithBack;

public class ReceiptsActivity extends BaseActivity {
	TitleViewWithBack titleView;
	ImageView iv_qr_code;
	ProgressBar pb_qr_code;

	/**
	 * Starts empty; onCreate replaces it before any listener or QR job is created.
	 */
	String address = "";
	String tokenSymbol = "";

	TextView tv_address;
	StateLayout stateLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipts_qr_code);
		ButterKnife.bind(this);
		// 接受地址
		tokenSymbol = getIntent().getStringExtra("symbol");
		address = WalletPrefs.getTtcAddress();

		titleView.setBackButton(R.drawable.close_black_selector, new ReceiptsBackClickListener(this));
		titleView.setRightButton(R.drawable.share_select, new ReceiptsCopyAddressListener(this));
		// The pixel size comes from the qr_code_size dimension and is read here on the main
		// thread, then handed to the async QR job along with this activity.
		int size = activity.getResources().getDimensionPixelSize(R.dimen.qr_code_size);
		WalletPrefs.runAsync(new ReceiptsQrCodeCallback(this, size));
		tv_address.setText(address);
        // The state layout gets its own listener, separate from the one on the title bar's right
        // button.
        stateLayout.setOnClickListener(new ReceiptsCopyClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
