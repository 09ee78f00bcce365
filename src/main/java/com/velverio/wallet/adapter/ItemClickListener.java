/*
 * Callback for a row tap that carries the row's position and its data item.
 */
package com.velverio.wallet.adapter;

public interface ItemClickListener<T> {
    void onItemClick(int position, T data);
}
