package app.account.bindmobile

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Defers QuickRegisterSuspend into a coroutine launched on each invoke, using the id captured at
 * construction.
 */
class QuickRegisterResultCallback(
    val coroutineScope: CoroutineScope,
    val launchContext: CoroutineContext,
    val button: CircularProgressButton,
    val fragment: RegisterFragment,
    val userId: String?
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch(launchContext) {
            QuickRegisterSuspend(button, fragment, userId)
        }
    }
}
