/*
 * Watches the PwdLayout password field. Before each change it unlocks input once PwdErrorDao's
 * delay status allows it, and while still locked it clears anything typed. When unlocked it
 * redraws the dots and tells the listener at the first character. At six characters, if
 * autoShowKeyboard is set, it checks the code on TaskExecutor by decrypting the stored private
 * key. Success clears the error record and posts 11 with the code; failure records an attempt,
 * vibrates and posts 12. The listener then gets onPasswordChanged.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.velverio.wallet.cache.PwdErrorDao;
import com.velverio.wallet.util.TaskExecutor;
import com.velverio.wallet.util.WalletPrefs;

class PwdInputWatcher
		implements TextWatcher
{
	final PwdLayout layout;
	final Context context;

	PwdInputWatcher(PwdLayout layout, Context context)
	{
		this.layout = layout;
		this.context = context;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
	{
		if (!this.layout.editable && PwdErrorDao.getDelayStatus().isAllowInput())
		{
			this.layout.editable = true;
		}
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
	{
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		String s = editable.toString();
		if (!this.layout.editable)
		{
			if (!TextUtils.isEmpty(s))
			{
				// Clearing re-enters this watcher with empty text, and the isEmpty check stops it
				// from clearing again.
				this.layout.pwdEditText.setText("");
			}
			return;
		}
		PwdLayout.refreshDots(this.layout, s);
		int len = s.length();

		if (len == 1)
		{
			if (this.layout.listener != null)
			{
				this.layout.listener.onPasswordComplete();
			}
		} else if (len == 6)
		{
			if (this.layout.autoShowKeyboard)
			{
				TaskExecutor.getInstance().execute(() -> {
					String value = WalletPrefs.decryptPrivateKey(s);
					if (!TextUtils.isEmpty(value))
					{
						PwdErrorDao.clearAll();
						Message msgObj = Message.obtain();
						msgObj.what = 11;
						msgObj.obj = s;

						// This runs on the executor, so the result goes through the layout's
						// handler instead of touching views here.
						this.layout.handler.sendMessage(msgObj);
					} else
					{
						PwdErrorDao.recordAttempt();
						Vibrator vibrator = (Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(300L);
						this.layout.handler.sendEmptyMessage(12);
					}
				});
			}
			if (this.layout.listener != null)
			{
				this.layout.listener.onPasswordChanged(s);
			}
		}
	}
}
