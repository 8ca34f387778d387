/*
 * Wraps one required non-null object and prints it as Empty[obj]. e builds its two shared
 * instances around its LOCKED and UNLOCKED symbols.
 */
package a0.a.r2;

import kotlin.jvm.internal.Intrinsics;

public final class a {
    public final Object a_4;

    public a(Object obj) {
        if (obj != null) {
            this.a_4 = obj;
            return;
        }
        // A null argument is rejected by the Kotlin parameter check, which throws before any field
        // is set.
        Intrinsics.checkNotNullParameter(null, "locked");
        throw null;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("Empty[");
        builder.append(this.a_4);
        builder.append(']');
        return builder.toString();
    }
}
