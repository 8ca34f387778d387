package app.system

import com.blankj.utilcode.util.AppUtils

/** Ends the app. */
fun exitApp() = AppUtils.exitApp()
