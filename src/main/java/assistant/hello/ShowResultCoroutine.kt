/*
 * Shows a dialog over the submitting fragment, and the dialog's callback pushes a HomeFragment
 * onto that fragment's host. The context argument is ignored, and the fragment's own context is
 * used instead.
 */
package assistant.hello

import android.content.Context
import app.home.coroutines.HomeFragment
import app.ui.links.showDialog
import ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment.SubmitClickListener.SubmitCallback

class ShowResultCoroutine(private val parent: SubmitCallback) {
    suspend operator fun invoke(@Suppress("UNUSED_PARAMETER") context: Context) {
        // The fragment must be attached, because its context is asserted non-null.
        parent.outer.fragment
            .context!!
            .apply {
                val host = parent.outer.fragment
                    .host()
                showDialog(this, host, null) {
                    parent.outer.fragment
                        .host()?.push(
                            HomeFragment()
                        )
                }
            }
    }

    // profile
    /** The submit listener's form: its callback reaches the page through it. */
    constructor(listener: ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment.SubmitClickListener) :
        this(listener.SubmitCallback())
}
