/*
 * When clicked, copies clipboard text into the PwdLayout password field, but only if the text is
 * non-empty and all digits. The layout's listener, if set, gets onPasswordComplete before the text
 * is set.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velverio.wallet.util.WalletUtils;

class ClipboardPasteListener implements View.OnClickListener
{
	final PwdLayout layout;
	final Context context;

	ClipboardPasteListener(PwdLayout layout, Context context)
	{
		this.layout = layout;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		String clipboardText = WalletUtils.getClipboardText(this.context);

		if (!TextUtils.isEmpty(clipboardText) && TextUtils.isDigitsOnly(clipboardText)) {
			if (this.layout.listener != null) {
				this.layout.listener.onPasswordComplete();
			}

			this.layout.pwdEditText.setText(clipboardText);
		}
	}
}
