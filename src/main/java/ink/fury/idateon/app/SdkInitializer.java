package ink.fury.idateon.app;

import app.ui.links.CoroutineUtils;
import app.login.LoginManager;

import k0.n;
import k0.q.d_2;
import k0.q.k.a.h_2;
import k0.t.b.l;
import k0.t.c.i_2;

/**
 * Suspend block that gives the network module the current session id from LoginManager.
 */
public final class SdkInitializer extends h_2 implements l {
    public final IMApp app;

    public SdkInitializer(d_2 continuation, IMApp iMApp) {
        super(1, continuation);
        this.app = iMApp;
    }

    /**
     * T and h do the same work. The completion passed to T must be non-null, or the call ends in a
     * throw.
     */
    @Override
    public final Object T(Object obj) {
        d_2 continuation = (d_2) obj;
        if (continuation != null) {
            IMApp context = this.app;
            continuation.getContext();
            CoroutineUtils.throwOnFailure(n.a);
            if (context != null) {
                // LoginManager is created on first use with this application, and later calls
                // reuse the shared instance.
                if (LoginManager.instance == null) {
                    LoginManager.instance = new LoginManager(context, null);
                }
                LoginManager loginManager = LoginManager.instance;
                if (loginManager != null) {
                    return loginManager.getSid();
                }
                i_2.g("instance");
                throw null;
            }
            i_2.f("context");
            throw null;
        }
        i_2.f("completion");
        throw null;
    }

    @Override
    public final Object h(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        IMApp context = this.app;
        if (context != null) {
            if (LoginManager.instance == null) {
                LoginManager.instance = new LoginManager(context, null);
            }
            LoginManager loginManager = LoginManager.instance;
            if (loginManager != null) {
                return loginManager.getSid();
            }
            i_2.g("instance");
            throw null;
        }
        i_2.f("context");
        throw null;
    }
}
