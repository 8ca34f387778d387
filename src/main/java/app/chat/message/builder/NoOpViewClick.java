/*
 * Shared one-argument click listener that ignores its View and returns Unit; the image builder
 * assigns its INSTANCE, so image taps do nothing.
 */
package app.chat.message.builder;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpViewClick
extends Lambda<Unit>
implements Function1<View, Unit> {
    public static final NoOpViewClick INSTANCE = new NoOpViewClick();

    public NoOpViewClick() {
        super(1);
    }

    public Unit invoke(View view) {
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
