/*
 * Puts the captured target uid and source string into the receiver Map under "target_uid" and
 * "source", matching ProfileSourceParams key for key.
 */
package app.payment;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserSourceParams extends Lambda implements Function1 {
    public final long targetUid;
    public final String source;

    @Override
    public Object invoke(Object receiver) {
        Map<String, Object> invoke = (Map<String, Object>) receiver;
        // A null map fails the Kotlin parameter check and throws before either key is put.
        if (invoke == null) {
            Intrinsics.checkNotNullParameter(invoke, "$receiver");
            throw null;
        }
        invoke.put("target_uid", targetUid);
        invoke.put("source", source);
        return Unit.INSTANCE;
    }

    public UserSourceParams(long targetUid, String source) {
        super(1);
        this.targetUid = targetUid;
        this.source = source;
    }
}
