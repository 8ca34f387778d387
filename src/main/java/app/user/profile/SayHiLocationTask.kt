/*
 * Sends a greeting with the device location and updates the profile screen from the result. A left
 * result shows a failure dialog, and a right result goes to SayHiListUpdateTask. When that result
 * carries necessary info, SayHiListUpdateTask starts a purchase whose success reaches
 * SayHiClickTask, which clicks sayHi again. Otherwise it marks the user as greeted in the shared
 * list and swaps the sayHi button for chat.
 */
package app.user.profile

import androidx.core.view.isGone
import androidx.core.view.isVisible
import android.location.Location
import androidx.appcompat.widget.AppCompatImageButton
import app.R
import app.features.greeting.GreetingResult
import app.features.user.NecessaryInfo
import app.features.user.UserInfo
import app.payment.PromptAction
import app.payment.buyNecessary
import app.ui.links.CoroutineUtils
import app.ui.links.onSuccess
import app.ui.links.simpleFailureDialog
import app.login.LoginManager
import kotlinx.coroutines.CoroutineScope

class SayHiLocationTask(
    private val captured: UserDetailFragment.LocationPermissionCoroutine.LocationHandler,
    private val location: Location,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val vm = captured.fragment.viewModel
        // runWithSearchKey supplies the sid that sayHiToUser receives along with the view model
        // and location.
        val r = CoroutineUtils.runWithSearchKey { sid ->
            sayHiToUser(vm, location, sid)
        }
        if (r.isLeft()) {
            val s = "sayHiToUser failed with: ${r.left}"
            println(s)
            simpleFailureDialog(r.left)
        }
        r.onRight { SayHiListUpdateTask(this@SayHiLocationTask).invoke(it) }
    }

    class SayHiListUpdateTask(private val outer: SayHiLocationTask) {
        suspend operator fun invoke(result: GreetingResult?) {
            val f = outer.captured.fragment
            // A null result is treated like one without necessary info, so it falls through to the
            // list update.
            val necessary = result?.necessary
            if (necessary != null) {
                // Something must be bought before the greeting can go out
                val context = outer.captured.view.context
                val host = f.findHost()
                val r = buyNecessary(necessary, context, host, action = PromptAction.SAYHI)
                r.onSuccess { SayHiClickTask(this@SayHiListUpdateTask, necessary).invoke(it) }
                // Returning here leaves the user unmarked until the purchase succeeds and the
                // repeated click sends the greeting.
                return
            }

            // Mark the greeted user in the shared user list
            val vm = f.userListViewModel
            val ui = f.userInfo
            val list = vm.userList.value
            if (list != null) {
                val index = list.indexOfFirst { it.id == ui.id }
                if (index != -1) {
                    val newList = ArrayList<UserInfo>()
                    newList.addAll(list)
                    // The item is replaced in its own slot. With index 2 in a list of five,
                    // removeAt(2) leaves four items, and add(2, copy) restores five with the
                    // greeted copy back at position 2.
                    newList.add(index, newList.removeAt(index).copy(isSayHi = true))
                    vm.userList.value = newList
                }
            }
            com.blankj.utilcode.util.ToastUtils.showShort("Greeting sent")
            f.findCachedViewById<AppCompatImageButton>(R.id.sayHi)?.isEnabled = false
            f.findCachedViewById<AppCompatImageButton>(R.id.sayHi)?.let { it.isGone = true }
            f.findCachedViewById<AppCompatImageButton>(R.id.chat)?.let { it.isVisible = true }
        }

        class SayHiClickTask(
            private val outer: SayHiListUpdateTask,
            private val necessary: NecessaryInfo,
        ) {
            suspend operator fun invoke(value: Any?) {
                com.blankj.utilcode.util.ToastUtils.showShort("Bug necessary info ${necessary} Done")
                val context = outer.outer.captured.view.context
                val lm = LoginManager.getInstance(context)
                val loginManager = lm
                loginManager.refreshProps()

                val f = outer.outer.captured.fragment
                val fv = f.findCachedViewById<AppCompatImageButton>(R.id.sayHi)
                val addMeBtn = fv

                // Nothing is clicked if the sayHi button is no longer found.
                addMeBtn?.performClick()
            }
        }
    }
}
