/*
 * Glide executor strategy that reacts to uncaught throwables from Glide's worker threads. Only an
 * OutOfMemoryError gets a response, which is a coroutine launched on the main dispatcher; every
 * other throwable is ignored. The local coroutine class follows the Kotlin suspend-lambda
 * protocol: create builds a fresh instance bound to a completion, and invokeSuspend runs the body.
 */
package app.glide;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import android.content.Context;

import app.ui.links.CoroutineUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class UnhandledThrowableHandler implements GlideExecutor.UncaughtThrowableStrategy {
    public final Context context;

    @Override
    public void handle(Throwable t) {
        if (t instanceof OutOfMemoryError) {
            // releases Glide's memory caches and bitmap pools
            @DebugMetadata(c = "ink.fury.idateon.app.init.UnhandledThrowable$handle$1", f = "AppGlide.kt", l = {}, m = "invokeSuspend")
            final class UnhandledThrowableTask extends SuspendLambda implements Function2<Object, Object, Object> {
                // Receiver scope that create sets on each new instance.
                public CoroutineScope scope;

                @Override
                public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
                    if (completion == null) {
                        Intrinsics.checkNotNullParameter(null, "completion");
                        throw null;
                    }
                    UnhandledThrowableTask task = new UnhandledThrowableTask(completion);
                    task.scope = (CoroutineScope) receiver;
                    return (Continuation<Unit>) (Continuation) task;
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    // Rethrows if the coroutine resumed with a failure, instead of running the
                    // body.
                    CoroutineUtils.throwOnFailure(result);
                    // The task is launched on the main dispatcher because Glide requires
                    // clearMemory to be called on the main thread.
                    Glide glide = Glide.get(context);
                    if (glide == null) {
                        throw null;
                    }
                    glide.clearMemory();
                    return Unit.INSTANCE;
                }

                public UnhandledThrowableTask(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public final Object invoke(Object p1, Object p2) {
                    // invoke gets a fresh instance from create and starts its body directly with
                    // Unit as the resume value.
                    return ((UnhandledThrowableTask) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
                }
            }
            // Launched fire-and-forget in GlobalScope, so the clean-up is not tied to any screen
            // and the reporting worker thread returns at once.
            CoroutineUtils.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), null, new UnhandledThrowableTask(null), 2, null);
        }

    }

    public UnhandledThrowableHandler(Context context) {
        super();
        this.context = context;
    }

}
