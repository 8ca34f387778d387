package app.home.coroutines;

import android.content.Context;

import app.login.LoginManager;

import ink.fury.idateon.features.home.MainActivity;

public final class LazyInstanceProvider extends k0.t.c.j implements k0.t.b.a {
    @Override
    public Object invoke() {
        final Context context = (Context) this.activity;
        if (context == null) {
            k0.t.c.i_2.f("context");
        }
        if (LoginManager.instance == null) {
            final LoginManager loginManager = new LoginManager(context, null);
            LoginManager.instance = loginManager;
        }
        final LoginManager instance = LoginManager.instance;
        if (instance == null) {
            k0.t.c.i_2.g("instance");
        }
        return instance.getSid();
    }

    public final MainActivity activity;
    public LazyInstanceProvider(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }
}
