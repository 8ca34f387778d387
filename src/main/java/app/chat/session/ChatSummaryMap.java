/*
 * A one-argument function that fills a given map with a chat's summary: unread count, target user
 * id and chat id as numbers, and the last message's id, type and label as strings. The map is
 * changed in place and Unit is returned.
 */
package app.chat.session;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class ChatSummaryMap extends Lambda implements Function1 {
    public final long $chatId;
    public final Long $lastMsgId;
    public final String $lastMsgLabel;
    public final Integer $lastMsgType;
    public final long $targetUid;
    public final int $unread;

    public ChatSummaryMap(int unread, long targetUid, long chatId, Long lastMsgId, Integer lastMsgType, String lastMsgLabel) {
        super(1);
        this.$unread = unread;
        this.$targetUid = targetUid;
        this.$chatId = chatId;
        this.$lastMsgId = lastMsgId;
        this.$lastMsgType = lastMsgType;
        this.$lastMsgLabel = lastMsgLabel;
    }

    @Nullable
    @Override
    public Object invoke(Object value) {
        Map zipMap = (Map) value;
        Intrinsics.checkParameterIsNotNull(zipMap, "$receiver");
        zipMap.put("unread", Integer.valueOf(this.$unread));
        zipMap.put("target_uid", Long.valueOf(this.$targetUid));
        zipMap.put("chat_id", Long.valueOf(this.$chatId));
        // The three last-message values may be null, and String.valueOf turns null into the text
        // "null", so a chat with no last message yields last_msg_id = "null", while id 15 yields
        // "15".
        zipMap.put("last_msg_id", String.valueOf(this.$lastMsgId));
        zipMap.put("last_msg_type", String.valueOf(this.$lastMsgType));
        zipMap.put("last_msg_label", String.valueOf(this.$lastMsgLabel));
        return Unit.INSTANCE;
    }
}
