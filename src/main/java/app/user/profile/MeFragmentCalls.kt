package app.user.profile

import android.content.Context
import androidx.fragment.app.Fragment
import app.login.LoginManager
import app.navigation.NavigationHost
import app.navigation.TransitionAnim

// The forms MeFragment calls in; they hand on to LoginManager, BaseFragment and NavigationHost.

internal fun LoginManager.Companion.getLoginManager(context: Context) = getInstance(context)

internal fun LoginManager.getProps() = props

internal fun LoginManager.getPropsLevel() = propsLevel

internal fun app.navigation.BaseFragment.launchWithContext(block: suspend (Context) -> Unit) = runOnUI(block)

internal fun NavigationHost.navigate(fragment: Fragment, anim: TransitionAnim?) = addFragment(fragment, anim)

// The forms the profile's dialogs, click loops and gift sender call in.

internal val LoginManager.uid get() = getUid()

internal val LoginManager.password get() = getPassword()

internal val app.features.user.GiftItem.id get() = giftId

internal val app.features.greeting.GreetingResult.necessary get() = requiredProps

internal val app.discover.local.recommend.CityViewModel.userList get() = citiesLiveData
