/*
 * A typed one-argument function that writes the target user id, chat id and a TargetType name into
 * a String-keyed map, then returns Unit.
 */
package app.chat.session;

import java.util.Map;

import app.analytics.TargetType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class TargetUidChatIdTypeMap extends Lambda<Unit> implements Function1<Map<String, Object>, Unit> {
    public final long $chatId;
    public final Long $targetUid;
    public final TargetType $type;

    public TargetUidChatIdTypeMap(Long targetUid, long chatId, TargetType targetType) {
        super(1);
        this.$targetUid = targetUid;
        this.$chatId = chatId;
        this.$type = targetType;
    }

    @Nullable
    @Override
    public Unit invoke(Map<String, Object> value) {
        Map zipMap = (Map) value;
        Intrinsics.checkParameterIsNotNull(zipMap, "$receiver");
        // The target id is nullable and is stored as text, so null becomes "null" and 7 becomes
        // "7", unlike chat_id, which stays a Long.
        zipMap.put("target_uid", String.valueOf(this.$targetUid));
        zipMap.put("chat_id", Long.valueOf(this.$chatId));
        // The enum constant's declared name is stored, not a display label.
        zipMap.put("type", this.$type.name());
        return Unit.INSTANCE;
    }
}
