/*
 * Puts the captured target user id and chat id, boxed as Long, into the supplied map under
 * target_uid and chat_id, then returns Unit; it behaves like TargetUidChatIdMap.
 */
package app.chat.session;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class TargetUidChatIdMap2 extends Lambda implements Function1 {
    public final long $chatId;
    public final long $targetUid;

    public TargetUidChatIdMap2(long targetUid, long chatId) {
        super(1);
        this.$targetUid = targetUid;
        this.$chatId = chatId;
    }

    @Nullable
    @Override
    public Object invoke(Object value) {
        Map zipMap = (Map) value;
        // Rejects a null map by throwing, so the map is left untouched.
        Intrinsics.checkParameterIsNotNull(zipMap, "$receiver");
        zipMap.put("target_uid", Long.valueOf(this.$targetUid));
        zipMap.put("chat_id", Long.valueOf(this.$chatId));
        return Unit.INSTANCE;
    }
}
