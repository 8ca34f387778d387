/*
 * Suspend lambda that starts the quick-register flow from a progress button. invoke builds a fresh
 * copy through create, which stores the passed value as scope, then runs invokeSuspend on that
 * copy. invokeSuspend starts the button animation with a ButtonClickAction, which later launches
 * the request in that scope under context. The button, context, fragment and app context are
 * carried unchanged into each copy.
 */
package app.account.bindmobile;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import app.ui.links.CoroutineUtils;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "ink.fury.idateon.features.user.account.RegisterFragment$startQuickRegister$$inlined$process$1", f = "RegisterFragment.kt", l = {}, m = "invokeSuspend")
public final class QuickRegisterCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Context appContext;
    public final CircularProgressButton button;
    public CoroutineScope scope;
    public final RegisterFragment registerFragment;
    public final kotlin.coroutines.CoroutineContext context;

    public QuickRegisterCoroutine(CircularProgressButton button, kotlin.coroutines.CoroutineContext context, kotlin.coroutines.Continuation continuation, RegisterFragment registerFragment, Context appContext) {
        super(2, continuation);
        this.button = button;
        this.context = context;
        this.registerFragment = registerFragment;
        this.appContext = appContext;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed result goes through CoroutineUtils.throwOnFailure before the button is
        // touched.
        CoroutineUtils.throwOnFailure(result);
        // Only create sets scope, so invokeSuspend has to run on an instance made by create, as
        // invoke does.
        CoroutineScope scope = this.scope;
        CircularProgressButton button = this.button;
        button.startAnimation(new ButtonClickAction(this, scope, button));
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        if (continuation == null) {
            // A null continuation throws through Kotlin's parameter check, so the throw below is
            // never reached.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(continuation, "completion");
            throw null;
        }
        QuickRegisterCoroutine coroutine = new QuickRegisterCoroutine(this.button, this.context, continuation, this.registerFragment, this.appContext);
        coroutine.scope = (CoroutineScope) value;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        QuickRegisterCoroutine coroutine = (QuickRegisterCoroutine) (Object) this
                .create(value, (kotlin.coroutines.Continuation) continuation);
        return coroutine.invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
