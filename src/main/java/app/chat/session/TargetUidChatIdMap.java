/*
 * A one-argument function that adds the captured target user id and chat id to a given map as Long
 * values under target_uid and chat_id, replacing any earlier values there, and returns Unit.
 */
package app.chat.session;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class TargetUidChatIdMap extends Lambda implements Function1 {
    public final long $chatId;
    public final long $targetUid;

    public TargetUidChatIdMap(long targetUid, long chatId) {
        super(1);
        this.$targetUid = targetUid;
        this.$chatId = chatId;
    }

    @Nullable
    @Override
    public Object invoke(Object value) {
        Map zipMap = (Map) value;
        // A null map makes this throw before anything is put.
        Intrinsics.checkParameterIsNotNull(zipMap, "$receiver");
        zipMap.put("target_uid", Long.valueOf(this.$targetUid));
        zipMap.put("chat_id", Long.valueOf(this.$chatId));
        return Unit.INSTANCE;
    }
}
