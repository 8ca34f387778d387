package ink.fury.idateon.app.init;

import android.content.Context;
import android.text.TextUtils;

import app.glide.UnhandledThrowableHandler;

import e0.u.z;

import g0.d.a.d_2;
import g0.d.a.p.v.d0.g;
import g0.d.a.p.v.d0.j;
import g0.d.a.p.v.d0.l;
import g0.d.a.r.a;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Both executors built here are given the same UnhandledThrowableHandler.
 */
public final class AppGlide extends a {
    @Override
    public void a(Context context, d_2 builder) {
        UnhandledThrowableHandler errorHandler = new UnhandledThrowableHandler(context);

        g0.d.a.p.v.e0.a.a_2 sourceBuilder = g0.d.a.p.v.e0.a.b();
        sourceBuilder.d = errorHandler;
        g0.d.a.p.v.e0.a sourceExecutor = sourceBuilder.a();

        int threadCount = g0.d.a.p.v.e0.a.a();
        String name = "source";
        // The name is the constant "source", so this check never throws.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Name must be non-null and non-empty, but given: " + name);
        }

        // Core and maximum size are equal, so the pool stays at threadCount threads and the zero
        // keep-alive never shrinks it. The unbounded PriorityBlockingQueue holds extra tasks
        // instead of rejecting them, and queued tasks must be Comparable.
        g0.d.a.p.v.e0.a sourceExecutorWrapper = new g0.d.a.p.v.e0.a(
                new ThreadPoolExecutor(
                        threadCount /* corePoolSize */,
                        threadCount /* maximumPoolSize */,
                        0 /* keepAliveTime */,
                        TimeUnit.MILLISECONDS,
                        new PriorityBlockingQueue<>(),
                        new g0.d.a.p.v.e0.a.b(name, errorHandler, false)));

        l.a calculatorBuilder = new l.a(context);
        // Both checks get a literal true and never throw; 2.0 and 0.25 fall in the ranges the
        // messages state.
        z.d(true, "Memory cache screens must be greater than or equal to 0");
        calculatorBuilder.d = 2.0F;
        z.d(true, "Size multiplier must be between 0 and 1");
        calculatorBuilder.f = 0.25F;
        l calculator = new l(calculatorBuilder);
        long maxSize = calculator.b;
        j arrayPool = new j(maxSize);
        builder.g = sourceExecutor;
        builder.f = sourceExecutorWrapper;
        builder.e = arrayPool;
        builder.h = new g(context);
        builder.c = new g0.d.a.p.v.c0.j(calculator.a_4);
        g0.d.a.t.e requestOptions = new g0.d.a.t.e();
        g0.d.a.e engineProvider = new g0.d.a.e(builder, requestOptions);
        // engineProvider was just constructed, so this check always passes.
        z.e(engineProvider, "Argument must not be null");
        builder.l = engineProvider;
    }
}
