/*
 * Kotlin Function1 that writes chat_id, target_uid and type into the Map it receives, boxing the
 * longs and the int so the map holds Long and Integer values.
 */
package app.payment;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatIdParams extends Lambda implements Function1 {
    public final long chatId;
    public final long targetUid;
    public final int type;

    @Override
    public Object invoke(Object receiver) {
        Map<String, Object> invoke = (Map<String, Object>) receiver;
        // A null map fails the Kotlin parameter check, which throws before any key is put.
        if (invoke == null) {
            Intrinsics.checkNotNullParameter(invoke, "$receiver");
            throw null;
        }
        invoke.put("chat_id", chatId);
        invoke.put("target_uid", targetUid);
        invoke.put("type", type);
        return Unit.INSTANCE;
    }

    public ChatIdParams(long chatId, long targetUid, int type) {
        super(1);
        this.chatId = chatId;
        this.targetUid = targetUid;
        this.type = type;
    }
}
