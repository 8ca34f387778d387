// Stand-in for the UI helper library's dp extensions (not served by any registry): a value in dp as
// whole pixels of the current display.
package com.lib.ui

import android.content.res.Resources

val Int.dp: Int
    get() = toFloat().dp

val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
