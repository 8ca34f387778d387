/*
 * Holds the toast action for order queries and a helper that passes SuccessPredicate, the caller's
 * block and a continuation to CoroutineUtils.requestUntil, choosing the coroutine context from a
 * defaults mask.
 */
package app.payment;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.CoroutineContext;

import app.coroutines.IoDispatchers;
import app.ui.links.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OrderStatusKt {
    public static final Function0<Unit> queryLogAction = LogQueryStatus.INSTANCE;

    // Bit 1 of the mask selects the default IO context.
    public static Object launchOrderQuery$default(CoroutineScope scope, Function2 function2, Continuation continuation, int i) {
        CoroutineContext context;
        // With i = 1 the IO dispatcher's context is used; with i = 0 the context passed on is
        // null.
        if ((i & 1) != 0) {
            IoDispatchers dispatchers = IoDispatchers.INSTANCE;
            context = CoroutineUtils.contextOf(IoDispatchers.io());
        } else {
            context = null;
        }
        return CoroutineUtils.requestUntil(context, SuccessPredicate.INSTANCE, function2, continuation);
    }
}
