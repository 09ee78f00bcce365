/*
 * Declares an empty FrameLayout subclass with a protected no-argument constructor.
 */
package com.velverio.wallet.widget

import android.widget.FrameLayout

class TdexProgress protected constructor() : FrameLayout(null) {

}
