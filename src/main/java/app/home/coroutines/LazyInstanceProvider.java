/*
 * Returns the session id from the process-wide LoginManager. If that singleton does not exist yet,
 * it is first created from the stored activity, cast to Context, which is the only use of the
 * activity.
 */
package app.home.coroutines;

import android.content.Context;

import app.login.LoginManager;

import ink.fury.idateon.features.home.MainActivity;

public final class LazyInstanceProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    @Override
    public Object invoke() {
        final Context context = (Context) this.activity;
        // checkNotNullParameter throws for a null activity, so a missing activity fails here
        // rather than inside LoginManager.
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        }
        if (LoginManager.instance == null) {
            final LoginManager loginManager = new LoginManager(context, null);
            LoginManager.instance = loginManager;
        }
        final LoginManager instance = LoginManager.instance;
        if (instance == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("instance");
        }
        return instance.getSid();
    }

    public final MainActivity activity;
    public LazyInstanceProvider(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }
}
