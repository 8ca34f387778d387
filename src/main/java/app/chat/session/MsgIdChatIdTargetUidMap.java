/*
 * A one-argument function that puts the captured message id, chat id and target user id into the
 * map passed to it, under msg_id, chat_id and target_uid, each as a Long, then returns Unit.
 */
package app.chat.session;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class MsgIdChatIdTargetUidMap extends Lambda implements Function1 {
    public final long $chatId;
    public final long $msgId;
    public final long $targetUid;

    public MsgIdChatIdTargetUidMap(long msgId, long chatId, long targetUid) {
        super(1);
        this.$msgId = msgId;
        this.$chatId = chatId;
        this.$targetUid = targetUid;
    }

    @Nullable
    @Override
    public Object invoke(Object value) {
        Map zipMap = (Map) value;
        // Throws for a null map, so no keys are added in that case.
        Intrinsics.checkParameterIsNotNull(zipMap, "$receiver");
        zipMap.put("msg_id", Long.valueOf(this.$msgId));
        zipMap.put("chat_id", Long.valueOf(this.$chatId));
        zipMap.put("target_uid", Long.valueOf(this.$targetUid));
        return Unit.INSTANCE;
    }
}
