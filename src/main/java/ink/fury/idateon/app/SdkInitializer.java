/*
 * Suspend lambda that returns the current session ID from LoginManager, creating that singleton
 * from the application on first use. invoke runs the body directly with the given continuation,
 * without a separate create step, and invokeSuspend runs the same body. Both reject a null
 * application.
 */
package ink.fury.idateon.app;

import app.ui.links.CoroutineUtils;
import app.login.LoginManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SdkInitializer extends SuspendLambda implements Function1<Object, Object> {
    public final IMApp app;

    public SdkInitializer(Continuation continuation, IMApp iMApp) {
        super(1, continuation);
        this.app = iMApp;
    }

    @Override
    public final Object invoke(Object obj) {
        // The single argument is the completion continuation, as for a one-argument suspend
        // function.
        Continuation continuation = (Continuation) obj;
        // A null continuation throws before any work is done.
        if (continuation != null) {
            IMApp context = this.app;
            continuation.getContext();
            CoroutineUtils.throwOnFailure(Unit.INSTANCE);
            if (context != null) {
                // Only the first caller builds LoginManager; later calls reuse the stored
                // instance, so the application passed on those calls plays no part.
                if (LoginManager.instance == null) {
                    LoginManager.instance = new LoginManager(context);
                }
                LoginManager loginManager = LoginManager.instance;
                if (loginManager != null) {
                    return loginManager.getSid();
                }
                Intrinsics.throwUninitializedPropertyAccessException("instance");
                throw null;
            }
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        Intrinsics.checkNotNullParameter(continuation, "completion");
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        IMApp context = this.app;
        if (context != null) {
            // Same lazy creation as in invoke, so whichever entry point runs first builds the
            // shared LoginManager.
            if (LoginManager.instance == null) {
                LoginManager.instance = new LoginManager(context);
            }
            LoginManager loginManager = LoginManager.instance;
            if (loginManager != null) {
                return loginManager.getSid();
            }
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        throw null;
    }
}
