/*
 * Keeps one shared Toast that every show method reuses, resetting duration and text each time, so
 * a new message replaces the current one instead of queueing another toast. init must run before
 * any show call, or reading the lateinit field throws UninitializedPropertyAccessException.
 */
package com.velverio.wallet.util

import android.content.Context
import android.widget.Toast

object ToastUtil {
    private lateinit var toast: Toast

    @JvmStatic
    fun init(context: Context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
    }

    @JvmStatic
    fun showShortRes(strId: Int) {
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.setText(strId)
        toast.show()
    }

    @JvmStatic
    fun showLongRes(strId: Int) {
        toast.setDuration(Toast.LENGTH_LONG)
        toast.setText(strId)
        toast.show()
    }

    @JvmStatic
    fun showShortOrNull(msg: String?) {
        if (msg == null) {
            return
        }
        toast.setDuration(Toast.LENGTH_SHORT)
        toast.setText(msg)
        toast.show()
    }

    @JvmStatic
    fun showLong(msg: String) {
        toast.setDuration(Toast.LENGTH_LONG)
        toast.setText(msg)
        toast.show()
    }
}
