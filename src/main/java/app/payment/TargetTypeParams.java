/*
 * Writes the target uid and message type into the receiver Map under "target_uid" and "type", with
 * the uid boxed as a Long and the type stored as its enum constant name.
 */
package app.payment;

import app.analytics.ChatMessageType;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TargetTypeParams extends Lambda implements Function1 {
    public final long targetUid;
    public final ChatMessageType type;

    @Override
    public Object invoke(Object invoke) {
        Map<String, Object> invoke2 = (Map<String, Object>) invoke;
        if (invoke2 == null) {
            Intrinsics.checkNotNullParameter(invoke2, "$receiver");
            throw null;
        }
        invoke2.put("target_uid", targetUid);
        // A null type throws here, after "target_uid" is already stored.
        invoke2.put("type", type.name());
        return Unit.INSTANCE;
    }

    public TargetTypeParams(long targetUid, ChatMessageType type) {
        super(1);
        this.targetUid = targetUid;
        this.type = type;
    }
}
