/*
 * Each click toggles the layout's selected flag and, if a listener is set, passes the item's text
 * and the new state to it.
 */
package com.velverio.wallet.widget;

import android.view.View;

class ItemGrey2GreenLayoutClickListener
		implements View.OnClickListener
{
	final ItemGrey2GreenLayout layout;

	ItemGrey2GreenLayoutClickListener(ItemGrey2GreenLayout layout)
	{
		this.layout = layout;
	}

	@Override
	public void onClick(View view)
	{
		this.layout.selected = ! this.layout.selected;
		if (this.layout.listener != null)
		{
			this.layout.listener.onSelected(this.layout.text, this.layout.selected);
		}
	}
}
