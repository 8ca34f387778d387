package app.core;

import a0.a.r;

import android.util.Log;

import k0.t.c.Intrinsics;

/**
 * Each completion of the task resumes the continuation once, with either the token or an
 * exception.
 */
public final class FcmTokenListener<TResult> implements g0.j.a.c.h.c<g0.j.b.l.a> {
    public final r continuation;

    @Override
    public final void a(g0.j.a.c.h.g<g0.j.b.l.a> task) {
        if (task == null) {
            Intrinsics.f("task");
            throw null;
        }
        // A failed task passes its own exception on, wrapped in a RuntimeException.
        if (!task.j()) {
            Log.w("FMS", "getInstanceId failed", task.g());
            r cont = this.continuation;
            cont.J(new RuntimeException(task.g()));
        } else {
            g0.j.b.l.a instanceId = task.h();
            String token = instanceId != null ? instanceId.a() : null;
            r cont = this.continuation;
            // A null token counts as a failure, so callers never receive null.
            if (token == null) {
                cont.J(new RuntimeException("token == null"));
            } else {
                cont.P(token);
            }

        }
    }

    public FcmTokenListener(r continuation) {
        super();
        this.continuation = continuation;
    }
}
