/*
 * One shared, stateless callback that takes a View and a Boolean and ignores both; the boxed
 * overload forwards to the primitive one, which is empty.
 */
package app.chat.session.clean;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class EmptyViewBooleanAction extends Lambda<Unit> implements Function2<View, Boolean, Unit> {
    public static final EmptyViewBooleanAction instance = new EmptyViewBooleanAction();

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(View view, Boolean bool) {
        // Unboxing means a null Boolean throws a NullPointerException, even though the value is
        // never used.
        invoke(view, bool.booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(View view, boolean z) {
    }

    public EmptyViewBooleanAction() {
        super(2);
    }
}
