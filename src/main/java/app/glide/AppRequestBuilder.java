package app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import g0.d.a.g;
import g0.d.a.j;
import g0.d.a.p.o;
import g0.d.a.p.t;
import g0.d.a.p.v.k;
import g0.d.a.p.x.c.m;

import java.util.ArrayList;

/**
 * Builder whose chained calls return its own type, which keeps placeholderRes, priority and
 * transforms reachable after any step.
 */
public class AppRequestBuilder<TranscodeType> extends j<TranscodeType> implements Cloneable {
    
    public AppRequestBuilder(g0.d.a.c glide, g0.d.a.k requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
    
    @Override
    public j F(g0.d.a.t.d_2 listener){
        // A null listener is ignored. The list is created with the first listener, and later
        // listeners are appended to it, never replacing earlier ones.
        if (listener != null) {
            if (this.L == null) {
                this.L = new ArrayList<>();
            }
            this.L.add(listener);
        }
        return this;
    }

    @Override
    public j O(Object object) {
        // Stores the argument in K and sets O to true. A later call to O or P replaces the earlier
        // value.
        this.K = object;
        this.O = true;
        return this;
    }

    @Override
    public j P(String url) {
        this.K = url;
        this.O = true;
        return this;
    }

    @Override
    public j S(j builder) {
        // Replaces any earlier M instead of adding to it.
        this.M = builder;
        return this;
    }

    @Override
    public j N(Integer val) {
        return (AppRequestBuilder)super.N(val);
    }

    @Override
    public j H_2(g0.d.a.t.a options) {
        return (AppRequestBuilder)super.H_2(options);
    }

    /**
     * b goes to H_2, not super.b, so both methods behave the same.
     */
    @Override
    public g0.d.a.t.a b(g0.d.a.t.a options) {
        return (AppRequestBuilder)super.H_2(options);
    }

    @Override
    public AppRequestBuilder<TranscodeType> d() {
        return (AppRequestBuilder)super.d();
    }

    @Override
    public g0.d.a.t.a D(t<Bitmap>... transformations) {
        return (AppRequestBuilder)super.D(transformations);
    }

    @Override
    public g0.d.a.t.a E(boolean flag) {
        return (AppRequestBuilder)super.E(flag);
    }

    @Override
    public AppRequestBuilder<TranscodeType> e() {
        return (AppRequestBuilder)super.e();
    }

    @Override
    public g0.d.a.t.a i(Class clazz) {
        return (AppRequestBuilder)super.i(clazz);
    }

    @Override
    public g0.d.a.t.a j(k k1) {
        return (AppRequestBuilder)super.j(k1);
    }

    @Override
    public g0.d.a.t.a k(m m) {
        return (AppRequestBuilder)super.k(m);
    }

    @Override
    public g0.d.a.t.a n() {
        return (AppRequestBuilder)super.n();
    }

    @Override
    public g0.d.a.t.a o() {
        return (AppRequestBuilder)super.o();
    }

    @Override
    public g0.d.a.t.a p() {
        return (AppRequestBuilder)super.p();
    }

    @Override
    public g0.d.a.t.a r(int i, int j) {
        return (AppRequestBuilder)super.r(i, j);
    }

    @Override
    public g0.d.a.t.a s(int i) {
        return (AppRequestBuilder)super.s(i);
    }

    @Override
    public g0.d.a.t.a t(g g) {
        return (AppRequestBuilder)super.t(g);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder)super.clone();
    }

    /**
     * placeholderRes and priority are aliases for s and t that declare the concrete return type.
     */
    public AppRequestBuilder<TranscodeType> placeholderRes(int resourceId) {
        return (AppRequestBuilder)super.s(resourceId);
    }

    public AppRequestBuilder<TranscodeType> priority(g priority) {
        return (AppRequestBuilder)super.t(priority);
    }

    @Override
    public g0.d.a.t.a v(o option, Object value) {
        return (AppRequestBuilder)super.v(option, value);
    }

    @Override
    public g0.d.a.t.a x(g0.d.a.p.m m) {
        return (AppRequestBuilder)super.x(m);
    }

    @Override
    public g0.d.a.t.a y(boolean z) {
        return (AppRequestBuilder)super.y(z);
    }

    @Override
    public g0.d.a.t.a z(t t) {
        return (AppRequestBuilder)A(t, true);
    }

    @Override
    public g0.d.a.t.a g_3() {
        // g_3 delegates to clone, so both produce the same copy.
        return clone();
    }

    /**
     * Same call as D, but the return type is declared as this builder.
     */
    public AppRequestBuilder<TranscodeType> transforms(t<Bitmap>... transformations) {
        return (AppRequestBuilder<TranscodeType>)super.D(transformations);
    }
    
}
