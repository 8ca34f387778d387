/*
 * Adapts a Kotlin Function1 that returns a Boolean into a View.OnLongClickListener, passing the
 * pressed view straight through to the function.
 */
package app.chat.model;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LongClickAdapter implements View.OnLongClickListener {
    public final Function1 listener;

    public LongClickAdapter(Function1 listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onLongClick(View view) {
        // A null or non-Boolean result throws here. Returning true marks the long click as
        // handled.
        Object retval = listener.invoke(view);
        Intrinsics.checkExpressionValueIsNotNull(retval, "invoke(...)");
        return ((Boolean)retval).booleanValue();
    }
}
