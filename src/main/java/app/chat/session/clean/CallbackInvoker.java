/*
 * Wraps an optional callback as a no-argument Kotlin function: each call reads callback from the
 * object reached through the enclosing CallbackScope and runs it when set.
 */
package app.chat.session.clean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackInvoker extends Lambda<Unit> implements Function0<Unit> {
    public final CallbackScope this$0;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        Function0<Unit> function0 = this.this$0.this$0.callback;
        // A null callback is skipped, so calling this before one is assigned does nothing and
        // still returns Unit.
        if (function0 != null) {
            function0.invoke();
        }
        return Unit.INSTANCE;
    }

    public CallbackInvoker(CallbackScope callbackScope) {
        super(0);
        this.this$0 = callbackScope;
    }
}
