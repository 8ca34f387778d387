package core.ext

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.glide.AppRequestManager
import app.ui.links.CoroutineUtils
import com.blankj.utilcode.util.SizeUtils

/** Shows the view, fading it in from transparent. */
fun View.fadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setListener(null)
}

/** Fades the view out, then hides it. */
fun View.fadeOut() {
    animate().alpha(0f).withEndAction { visibility = View.GONE }
}

fun Fragment.isAlive() = CoroutineUtils.isFragmentAlive(this)

fun ViewGroup.setChildrenEnabled(enabled: Boolean) = children.forEach { it.isEnabled = enabled }

fun Fragment.toast(text: CharSequence?) = CoroutineUtils.showToast(text)

fun Fragment.toast(textRes: Int) = CoroutineUtils.showToast(textRes)

/** False for a missing button as for an unchecked one. */
fun CompoundButton?.isCheckedSafely() = this?.isChecked == true

/** The app's default preferences file. */
fun Context.prefs(): SharedPreferences = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)

fun dpToPx(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())

fun glideOf(view: View): AppRequestManager = CoroutineUtils.glideWith(view)

fun <K, V> Map<K, V>.valueOrNull(key: K): V? = this[key]

/** Appends the items whose key is not in the list yet. */
fun <T, K> MutableList<T>.addAllBy(items: List<T>, key: (T) -> K) = CoroutineUtils.appendDistinct(this, items, key)

/** Shows the text as a toast; the anchor and root views are not used. */
fun showToastOnScreen(textRes: Int, anchor: View?, root: View?) = CoroutineUtils.showToast(textRes)
