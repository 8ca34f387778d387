package app.home.coroutines

import androidx.fragment.app.Fragment
import app.navigation.BaseDialogFragment
import app.navigation.NavigationHost

/** The activity's host as a dialog sees it: delivers the dialog's result and closes the dialog. */
class DialogResultHost(private val host: NavigationHost, private val dialog: Fragment) {
    fun deliverResult(result: Any?) = host.popUpTo(dialog, result)
}

val BaseDialogFragment.activityHost: DialogResultHost? get() = findActivityHost()?.let { DialogResultHost(it, this) }
