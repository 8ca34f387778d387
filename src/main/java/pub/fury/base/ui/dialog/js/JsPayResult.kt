package pub.fury.base.ui.dialog.js

/** What a checkout page tells the app through its js bridge: 1 paid, 2 failed, 3 pending, 0 cancelled. */
data class JsPayResult(val code: Int)
