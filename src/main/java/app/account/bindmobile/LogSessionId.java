/*
 * Shared stateless function that logs the uid of a quick-register result under the tag
 * startQuickRegister and returns its sid.
 */
package app.account.bindmobile;

import android.util.Log;

import app.features.user.RegisterQuickResult;

public final class LogSessionId extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final LogSessionId INSTANCE = new LogSessionId();

    public LogSessionId() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        RegisterQuickResult result = (RegisterQuickResult) value;
        // A null result logs userId=null and returns null instead of throwing.
        String msg = "userId=" + (result != null ? Long.valueOf(result.getUid()) : null);
        Log.d("startQuickRegister", msg);
        return result != null ? result.getSid() : null;
    }
}
