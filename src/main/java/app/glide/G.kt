package app.glide

import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/** Glide's request managers under the short name the charge screens use. */
object G {
    fun with(fragment: Fragment) = Glide.with(fragment)

    fun with(view: View) = Glide.with(view)

    // profile
    fun with(context: android.content.Context) = app.ui.links.CoroutineUtils.with(context)
}
