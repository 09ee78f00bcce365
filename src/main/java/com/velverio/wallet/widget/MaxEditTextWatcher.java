/*
 * Keeps MaxEditText's weight in step with edits. Text about to be replaced goes to updateWeight
 * with true, and inserted text goes with false, after the prefix is stripped. When the weight then
 * exceeds the room left for user text, trimOverflow receives the inserted text and the field is
 * re-initialised.
 */
package com.velverio.wallet.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.velverio.wallet.util.WalletUtils;

class MaxEditTextWatcher implements TextWatcher
{
	final MaxEditText editText;

	MaxEditTextWatcher(MaxEditText editText)
	{
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
	{
		// i1 counts the chars about to be replaced, so pure insertions stop here.
		if (i1 == 0)
			return;

		String s = charSequence.toString();
		int prefixLen = 0;

		if (!TextUtils.isEmpty(this.editText.prefix) && s.contains(this.editText.prefix))
		{
			s = WalletUtils.removeSuffix(s, this.editText.prefix);
			prefixLen = this.editText.prefix.length();
		}
		// Takes the removed range with its end pulled back by the prefix length once the prefix is
		// stripped. For example, start 3 and count 2 with a 1-char prefix gives substring(3, 4).
		s = s.substring(i, i1 + i - prefixLen);

		this.editText.updateWeight(s, true);
	}

	@Override
	public void onTextChanged(CharSequence c, int start, int before, int count)
	{
		// count is the number of inserted chars, so pure deletions stop here.
		if (count == 0)
			return;

		String s = c.toString();
		int pl = 0;

		if (!TextUtils.isEmpty(this.editText.prefix) && s.contains(this.editText.prefix))
		{
			s = WalletUtils.removeSuffix(s, this.editText.prefix);
			pl = this.editText.prefix.length();
		}
		// Same slicing as before a change: start 2, count 3 and a 1-char prefix gives substring(2,
		// 4).
		s = s.substring(start, count + start - pl);

		this.editText.updateWeight(s, false);

		// limit minus prefixLength is the room left for user text. Going past it hands the
		// inserted text to trimOverflow.
		if (this.editText.weight > this.editText.limit - this.editText.prefixLength)
		{
			MaxEditText.trimOverflow(this.editText, s);
			this.editText.init();
		}
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
	}
}
