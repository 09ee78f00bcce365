/*
 * A debounced click handler that asks the PwdLayout to show the soft keyboard; the binding
 * argument is not kept.
 */
package com.velverio.wallet.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PwdKeyboardClickListener
		extends DebouncingOnClickListener
{
	final PwdLayout layout;

	PwdKeyboardClickListener(PwdLayout_ViewBinding binding, PwdLayout layout)
	{
		super();
		this.layout = layout;
	}

	@Override
	public void doClick(View view)
	{

		this.layout.displaySoftKeyboard();
	}
}
