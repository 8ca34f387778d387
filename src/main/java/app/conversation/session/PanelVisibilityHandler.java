/*
 * A shared two-argument callback that takes a View and a Boolean, ignores both and returns Unit.
 */
package app.conversation.session;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PanelVisibilityHandler extends Lambda implements Function2 {
    public static final PanelVisibilityHandler INSTANCE = new PanelVisibilityHandler();

    public PanelVisibilityHandler() {
        super(2);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        View view = (View) p1;
        ((Boolean) p2).booleanValue();
        return Unit.INSTANCE;
    }
}
