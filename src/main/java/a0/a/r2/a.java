package a0.a.r2;

import k0.t.c.Intrinsics;

/**
 * Holds one non-null object; it is printed inside Empty[...] by toString.
 */
public final class a {
    public final Object a_4;

    public a(Object obj) {
        // A null value is never stored. That path always ends in a thrown exception.
        if (obj != null) {
            this.a_4 = obj;
            return;
        }
        Intrinsics.f("locked");
        throw null;
    }

    public String toString() {
        StringBuilder builder = g0.b.b.a.a.k("Empty[");
        builder.append(this.a_4);
        builder.append(']');
        return builder.toString();
    }
}
