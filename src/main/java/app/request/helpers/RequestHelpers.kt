package app.request.helpers

import android.content.Context
import app.im.client.core.BuildConfig
import com.blankj.utilcode.util.AppUtils

/**
 * 1 when the app's signature is the release key's, else 0. Builds other than "release" are not
 * checked (1), as MainActivity's own check skips them.
 */
fun checkSignature(context: Context?): Int {
    if (!BuildConfig.BUILD_TYPE.contentEquals("release")) return 1
    val sign = AppUtils.getAppSignaturesSHA1().firstOrNull()?.uppercase() ?: return 0
    return if (sign == "60:0E:C4:88:29:4B:9A:5C:4E:1A:CE:54:D4:BA:2A:18:D6:E2:23:4F") 1 else 0
}
