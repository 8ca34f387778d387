/*
 * Shared one-argument callback that discards its value. It only unboxes the value as a Number and
 * returns Unit, so a non-number argument throws ClassCastException.
 */
package im.socket;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntNoOpHandler extends Lambda implements Function1 {
    public static final IntNoOpHandler INSTANCE = new IntNoOpHandler();

    public IntNoOpHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ((Number) o).intValue();
        return Unit.INSTANCE;
    }
}
