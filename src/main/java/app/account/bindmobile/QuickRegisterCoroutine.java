package app.account.bindmobile;

import android.content.Context;

import a0.a.f0_2;

import app.ui.links.CoroutineUtils;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import k0.t.b.p;

/**
 * Builds a fresh copy per start, stores the scope on it, then installs the click action on the
 * button.
 */
@k0.q.k.a.e(c = "ink.fury.idateon.features.user.account.RegisterFragment$startQuickRegister$$inlined$process$1", f = "RegisterFragment.kt", l = {}, m = "invokeSuspend")
public final class QuickRegisterCoroutine extends k0.q.k.a.h_2 implements p {
    public final Context appContext;
    public final CircularProgressButton button;
    public f0_2 scope;
    public final RegisterFragment registerFragment;
    public final k0.q.f context;

    public QuickRegisterCoroutine(CircularProgressButton button, k0.q.f context, k0.q.d_2 continuation, RegisterFragment registerFragment, Context appContext) {
        super(2, continuation);
        this.button = button;
        this.context = context;
        this.registerFragment = registerFragment;
        this.appContext = appContext;
    }

    @Override
    public final Object h(Object result) {
        // Checked before touching the button, so a failed resume never installs the click action.
        CoroutineUtils.throwOnFailure(result);
        f0_2 scope = this.scope;
        CircularProgressButton button = this.button;
        // The action captures this copy's scope, so f must have set scope before h runs.
        button.d(new ButtonClickAction(this, scope, button));
        return k0.n.a;
    }

    @Override
    public final k0.q.d_2<k0.n> f(Object value, k0.q.d_2<?> continuation) {
        // A missing continuation is rejected before any copy is built.
        if (continuation == null) {
            k0.t.c.i_2.f("completion");
            throw null;
        }
        // Every start gets its own instance, so scope is never shared between runs.
        QuickRegisterCoroutine coroutine = new QuickRegisterCoroutine(this.button, this.context, continuation, this.registerFragment, this.appContext);
        // value is the launch scope that the click action will later use.
        coroutine.scope = (f0_2) value;
        return (k0.q.d_2<k0.n>) (k0.q.d_2) coroutine;
    }

    @Override
    public final Object K(Object value, Object continuation) {
        // K always goes through f, so scope is set before h reads it.
        QuickRegisterCoroutine coroutine = (QuickRegisterCoroutine) (Object) this
                .f(value, (k0.q.d_2) continuation);
        return coroutine.h(k0.n.a);
    }
}
