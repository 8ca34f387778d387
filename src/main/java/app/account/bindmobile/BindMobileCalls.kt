package app.account.bindmobile

import android.content.Context
import app.features.user.UserInfo
import app.navigation.NavigationHost
import kotlinx.coroutines.Job

/** Leaves the screen in front. */
internal fun NavigationHost.goBack() = popBackStack()

internal fun BindMobileFragment.navigateBack() = navigationHost()?.popBackStack()

/** Runs the block in the screen's scope with its context as the receiver. */
internal fun BindMobileFragment.launchWithContext(block: suspend Context.() -> Unit): Job = runOnUI { block(it) }

/** Runs the countdown in the screen's scope. */
internal fun BindMobileFragment.launchWithContext(job: CountDownJob): Job = runOnUI { job() }

/** The user type the login is made with: the user's sex. */
internal val UserInfo.userType: Int get() = sex
