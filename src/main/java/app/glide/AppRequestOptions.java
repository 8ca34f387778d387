package app.glide;

import g0.d.a.g;
import g0.d.a.p.o;
import g0.d.a.p.t;
import g0.d.a.p.v.k;
import g0.d.a.p.x.c.m;

/**
 * Options subclass that casts every chained result back to its own type, so chains keep that
 * subtype. Each cast throws ClassCastException if the superclass returns any other type.
 */
public final class AppRequestOptions extends g0.d.a.t.e implements Cloneable {
    @Override
    public g0.d.a.t.a d() {
        return (AppRequestOptions)super.d();
    }

    @Override
    @SafeVarargs
    public final g0.d.a.t.a D(t... transformations) {
        return (AppRequestOptions)super.D(transformations);
    }

    @Override
    public g0.d.a.t.a E(boolean flag) {
        return (AppRequestOptions)super.E(flag);
    }

    @Override
    public g0.d.a.t.a c() {
        return (AppRequestOptions)super.c();
    }

    @Override
    public Object clone() {
        // clone goes through g_3, so both produce the same kind of copy.
        return (AppRequestOptions)super.g_3();
    }

    @Override
    public g0.d.a.t.a e() {
        return (AppRequestOptions)super.e();
    }

    @Override
    public g0.d.a.t.a i(Class clazz) {
        return (AppRequestOptions)super.i(clazz);
    }

    @Override
    public g0.d.a.t.a j(k k) {
        return (AppRequestOptions)super.j(k);
    }

    @Override
    public g0.d.a.t.a k(m m) {
        return (AppRequestOptions)super.k(m);
    }

    @Override
    public g0.d.a.t.a m() {
        // Unlike the other overrides, this one sets y on this instance and returns it without
        // calling the superclass.
        this.y = true;
        return this;
    }

    @Override
    public g0.d.a.t.a n() {
        return (AppRequestOptions)super.n();
    }

    @Override
    public g0.d.a.t.a o() {
        return (AppRequestOptions)super.o();
    }

    @Override
    public g0.d.a.t.a p() {
        return (AppRequestOptions)super.p();
    }

    @Override
    public g0.d.a.t.a g_3() {
        return (AppRequestOptions)super.g_3();
    }

    @Override
    public g0.d.a.t.a r(int i, int j) {
        return (AppRequestOptions)super.r(i, j);
    }

    @Override
    public g0.d.a.t.a s(int i) {
        return (AppRequestOptions)super.s(i);
    }

    @Override
    public g0.d.a.t.a t(g g) {
        return (AppRequestOptions)super.t(g);
    }

    @Override
    public g0.d.a.t.a v(o option, Object value) {
        return (AppRequestOptions)super.v(option, value);
    }

    @Override
    public g0.d.a.t.a x(g0.d.a.p.m m) {
        return (AppRequestOptions)super.x(m);
    }

    @Override
    public g0.d.a.t.a y(boolean flag) {
        return (AppRequestOptions)super.y(flag);
    }

    @Override
    public AppRequestOptions b(g0.d.a.t.a<?> options) {
        return (AppRequestOptions)super.b(options);
    }

    @Override
    public g0.d.a.t.a z(t t) {
        return (AppRequestOptions)A(t, true);
    }

}
