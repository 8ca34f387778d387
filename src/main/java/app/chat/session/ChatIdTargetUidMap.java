/*
 * A one-argument function that writes the captured chat id and target user id into the map it is
 * given, under chat_id and target_uid, both boxed as Long, and returns Unit.
 */
package app.chat.session;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class ChatIdTargetUidMap extends Lambda implements Function1 {
    public final long $chatId;
    public final long $targetUid;

    public ChatIdTargetUidMap(long chatId, long targetUid) {
        super(1);
        this.$chatId = chatId;
        this.$targetUid = targetUid;
    }

    @Nullable
    @Override
    public Object invoke(Object value) {
        Map zipMap = (Map) value;
        // A null map makes this check throw, so nothing is written.
        Intrinsics.checkParameterIsNotNull(zipMap, "$receiver");
        zipMap.put("chat_id", Long.valueOf(this.$chatId));
        zipMap.put("target_uid", Long.valueOf(this.$targetUid));
        return Unit.INSTANCE;
    }
}
