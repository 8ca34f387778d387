package a0.a.r2;

import a0.a.a.j;
import a0.a.h_2;

import k0.t.c.Intrinsics;

public final class d_2 extends j.a {
    public final Object d;
    public final c e;
    public final Object f;

    @Override
    public Object b(Object obj) {
        if (obj != null) {
            // Yields a0.a.a.i_2.a once the mutex state has moved off the captured state d,
            // otherwise null.
            return (this.e._state == this.d) ^ true ? a0.a.a.i_2.a : null;
        }
        Intrinsics.f("affected");
        throw null;
    }

    public d_2(j node, j next, Object state, h_2 handler, c.a waiter, c mutex, Object owner) {
        super(next);
        this.d = state;
        this.e = mutex;
        this.f = owner;
    }
}
