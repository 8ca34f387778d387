/*
 * Callback handed to the progress button's revertAnimation. When invoked, it launches
 * QuickRegisterSuspend in the stored scope and context with the stored button, fragment and user
 * id. The secondary constructor gets that id from a RegisterQuickResult through LogSessionId.
 */
package app.account.bindmobile

import app.features.user.RegisterQuickResult
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class QuickRegisterResultCallback(
    val coroutineScope: CoroutineScope,
    val launchContext: CoroutineContext,
    val button: CircularProgressButton,
    val fragment: RegisterFragment,
    val userId: String?
) : () -> Unit {
    /** The quick register's result: its session id (LogSessionId) stands for the new account. */
    constructor(coroutineScope: CoroutineScope, launchContext: CoroutineContext, button: CircularProgressButton, fragment: RegisterFragment,
        result: RegisterQuickResult?) : this(coroutineScope, launchContext, button, fragment, LogSessionId.INSTANCE.invoke(result) as String?)

    /**
     * Returns at once, and the button update runs later inside the launched coroutine.
     */
    override fun invoke() {
        coroutineScope.launch(launchContext) {
            QuickRegisterSuspend(button, fragment, userId)
        }
    }
}
