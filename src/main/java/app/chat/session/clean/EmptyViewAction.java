/*
 * One shared, stateless callback that accepts a View, ignores it and returns Unit.
 */
package app.chat.session.clean;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EmptyViewAction extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * A single instance is enough because the object holds no state.
     */
    public static final EmptyViewAction instance = new EmptyViewAction();

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        return Unit.INSTANCE;
    }

    public EmptyViewAction() {
        super(1);
    }
}
