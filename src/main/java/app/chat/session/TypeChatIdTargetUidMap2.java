/*
 * Writes a CallEndReason name under type plus the chat id and target user id as Long values into
 * the map it receives, and returns Unit; its output matches TypeChatIdTargetUidMap for the same
 * inputs.
 */
package app.chat.session;

import java.util.Map;

import app.analytics.CallEndReason;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class TypeChatIdTargetUidMap2 extends Lambda implements Function1 {
    public final long $chatId;
    public final long $targetUid;
    public final CallEndReason $type;

    public TypeChatIdTargetUidMap2(CallEndReason callEndReason, long chatId, long targetUid) {
        super(1);
        this.$type = callEndReason;
        this.$chatId = chatId;
        this.$targetUid = targetUid;
    }

    @Nullable
    @Override
    public Object invoke(Object value) {
        Map zipMap = (Map) value;
        // A null map throws here before any of the three keys is written.
        Intrinsics.checkParameterIsNotNull(zipMap, "$receiver");
        zipMap.put("type", this.$type.name());
        zipMap.put("chat_id", Long.valueOf(this.$chatId));
        zipMap.put("target_uid", Long.valueOf(this.$targetUid));
        return Unit.INSTANCE;
    }
}
