package app.util

import android.app.Activity
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.ui.links.CoroutineUtils
import com.blankj.utilcode.util.KeyboardUtils
import pub.fury.lib.meta.ApiError
import pub.fury.lib.meta.Result

/** Puts the text into the input with the cursor at its end, and opens the keyboard on it. */
fun fillInput(text: String, input: EditText?, activity: Activity?) {
    input ?: return
    input.setText(text)
    input.setSelection(text.length)
    input.requestFocus()
    if (activity != null) KeyboardUtils.showSoftInput(input)
}

fun <T> ApiError.toFailure(): Result<T> = Result.Failure(this)

fun Fragment.toast(text: CharSequence?) = CoroutineUtils.showToast(text)

fun Fragment.toast(textRes: Int) = CoroutineUtils.showToast(textRes)
