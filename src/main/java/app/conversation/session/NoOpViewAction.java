/*
 * A shared one-argument callback that accepts a View and does nothing else, returning Unit.
 */
package app.conversation.session;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpViewAction extends Lambda implements Function1 {
    public static final NoOpViewAction INSTANCE = new NoOpViewAction();

    public NoOpViewAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object p1) {
        // The cast throws for an argument that is not a View; null passes.
        View view = (View) p1;
        return Unit.INSTANCE;
    }
}
