package app.glide;

import a0.a.e1;
import a0.a.f0_2;
import a0.a.r0;

import android.content.Context;

import app.ui.links.CoroutineUtils;
import g0.d.a.v.j;

import k0.Unit;
import k0.q.Continuation;
import k0.q.k.a.DebugMetadata;
import k0.q.k.a.SuspendLambda;
import k0.t.b.Function2;
import k0.t.c.Intrinsics;

/**
 * Only OutOfMemoryError gets a response. Any other throwable is dropped without a trace.
 */
public final class UnhandledThrowableHandler implements g0.d.a.p.v.e0.a.c {
    public final Context context;

    @Override
    public void a(Throwable t) {
        if (t instanceof OutOfMemoryError) {
            // releases Glide's memory caches and bitmap pools
            @DebugMetadata(c = "ink.fury.idateon.app.init.UnhandledThrowable$handle$1", f = "AppGlide.kt", l = {}, m = "invokeSuspend")
            final class UnhandledThrowableTask extends SuspendLambda implements Function2 {
                public f0_2 scope;

                @Override
                public final Continuation<Unit> f(Object receiver, Continuation<?> completion) {
                    if (completion == null) {
                        Intrinsics.f("completion");
                        throw null;
                    }
                    // Each start gets a fresh task that holds the receiver as its scope.
                    UnhandledThrowableTask task = new UnhandledThrowableTask(completion);
                    task.scope = (f0_2) receiver;
                    return (Continuation<Unit>) (Continuation) task;
                }

                @Override
                public final Object h(Object result) {
                    // A failed earlier result throws here, before any cache is touched.
                    CoroutineUtils.throwOnFailure(result);
                    g0.d.a.c glide = g0.d.a.c.b(context);
                    // When no instance comes back, throw null raises a NullPointerException.
                    if (glide == null) {
                        throw null;
                    }
                    j.a();
                    glide.g.b();
                    glide.f.b();
                    glide.j_3.b();
                    return Unit.a;
                }

                public UnhandledThrowableTask(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public final Object K(Object p1, Object p2) {
                    return ((UnhandledThrowableTask) (Object) f(p1, (Continuation) p2)).h(Unit.a);
                }
            }
            // The clearing is handed to CoroutineUtils.launch instead of running inline, so this
            // method may return before any memory is freed.
            CoroutineUtils.launch(e1.f, r0.a(), null, new UnhandledThrowableTask(null), 2, null);
        }

    }

    public UnhandledThrowableHandler(Context context) {
        super();
        this.context = context;
    }

}
