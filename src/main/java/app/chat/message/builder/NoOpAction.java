/*
 * Shared zero-argument callback that does nothing and returns Unit; the location builder assigns
 * its INSTANCE as the map tap action.
 */
package app.chat.message.builder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction
extends Lambda<Unit>
implements Function0<Unit> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    public Unit invoke() {
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
