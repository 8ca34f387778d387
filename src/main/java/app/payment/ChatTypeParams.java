/*
 * Writes the target uid, chat id and message type into the receiver Map, storing chat_id as a
 * string so that an absent chat can still be recorded.
 */
package app.payment;

import app.analytics.ChatMessageType;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChatTypeParams extends Lambda implements Function1 {
    public final long targetUid;
    public final Long chatId;
    public final ChatMessageType type;

    @Override
    public Object invoke(Object receiver) {
        Map<String, Object> invoke = (Map<String, Object>) receiver;
        if (invoke == null) {
            Intrinsics.checkNotNullParameter(invoke, "$receiver");
            throw null;
        }
        invoke.put("target_uid", targetUid);
        Long l = chatId;
        String str;
        // String.valueOf never yields null, so "" is used only when chatId is null; a chatId of 42
        // becomes "42".
        if (l == null || (str = String.valueOf(l.longValue())) == null) {
            str = "";
        }
        invoke.put("chat_id", str);
        // The type is stored by its enum constant name, and a null type throws here.
        invoke.put("type", type.name());
        return Unit.INSTANCE;
    }

    public ChatTypeParams(long targetUid, Long chatId, ChatMessageType type) {
        super(1);
        this.targetUid = targetUid;
        this.chatId = chatId;
        this.type = type;
    }
}
