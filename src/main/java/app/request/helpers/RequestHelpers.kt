package app.request.helpers

import android.content.Context
import com.blankj.utilcode.util.AppUtils

/** 1 when the app's signature is the release key's (the one MainActivity checks), else 0. */
fun checkSignature(context: Context?): Int {
    val sign = AppUtils.getAppSignaturesSHA1().firstOrNull()?.uppercase() ?: return 0
    return if (sign == "60:0E:C4:88:29:4B:9A:5C:4E:1A:CE:54:D4:BA:2A:18:D6:E2:23:4F") 1 else 0
}
