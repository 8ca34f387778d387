package app.login

import android.content.Context
import androidx.fragment.app.Fragment
import app.navigation.NavigationHost
import kotlinx.coroutines.Job
import pub.fury.lib.meta.ApiError

/** Runs the block in the screen's scope with its context as the receiver. */
internal fun MobileLoginFragment.coroutineScope(block: suspend Context.() -> Unit): Job = runOnUI { block(it) }

/** Runs the countdown in the screen's scope. */
internal fun MobileLoginFragment.coroutineScope(task: CountDownTask): Job = runOnUI { task() }

internal fun MobileLoginFragment.navigateUp() = navigationHost()?.popBackStack()

internal val MobileLoginFragment.navigator: NavigationHost? get() = navigationHost()

/** Makes the fragment the only one on the stack: the screen after a sign-in is the root, as register's resetTo makes it. */
internal fun NavigationHost.navigate(fragment: Fragment) = replaceRoot(fragment)

internal val ApiError.msg: String? get() = message
