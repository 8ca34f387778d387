/*
 * Reads a user's stored chats and chat messages from that user's MMKV instance and removes stale
 * records from an MMKV the caller passes in. Each id list is a comma-separated string under
 * CHAT_IDS or MESSAGE_IDS_<chatId>, and each record is protobuf bytes under chat_<id> or
 * message_<chatId>_<id>. Both loaders hold the read side of lock for their whole run; the remove
 * functions take no lock themselves.
 */
package app.storage.chat;

import android.util.Log;

import com.tencent.mmkv.MMKV;

import app.storage.mmkv.MmkvUtil;
import app.ui.links.CoroutineUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import pb.Conversation;

public final class ChatStorageKt {
    public static final ChatStorageKt instance = null;
    /**
     * Shared read/write lock; the loaders take only its read side, so they can run at the same
     * time as each other.
     */
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private static final String TAG = "OKIM";
    private static final String KEY_CHAT_IDS = "CHAT_IDS";
    private static final String MESSAGE_IDS = "MESSAGE_IDS";

    public static final List<Conversation.Chat> loadChats(long uid) {
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        readLock.lock();
        try {
            Log.d(TAG, "get chat list from storage");

            MMKV mmkv = MmkvUtil.getMmkvWithId(uid);
            String ids = mmkv.getString(KEY_CHAT_IDS, null);
            // No stored id list means no chats; an empty string is not caught here and is split
            // like any other value.
            if (ids == null) {
                return CollectionsKt.emptyList();
            }

            // Ids keep their stored order, so with CHAT_IDS = "3,7" the records chat_3 and chat_7
            // are read in that order.
            List<String> parts = StringsKt.split(ids, new String[]{","}, false, 0);
            Collection<Conversation.Chat> chats = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(parts, 10));
            for (String it : parts) {
                Conversation.Chat chat;
                try {
                    chat = Conversation.Chat.parseFrom(mmkv.getBytes("chat_" + it, null));
                } catch (Exception e) {
                    Log.d(TAG, "read chat " + it + " from storage failed:" + e.getLocalizedMessage());
                    chat = null;
                }
                chats.add(chat);
            }
            // entries that could not be read are dropped
            return CollectionsKt.filterNotNull(chats);
        } finally {
            readLock.unlock();
        }
    }

    public static final List<Conversation.ChatMessage> loadChatMessages(long uid, long chatId) {
        ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
        readLock.lock();
        try {
            Log.d(TAG, "get chat message list in storage chatId=" + chatId);

            MMKV mmkv = MmkvUtil.getMmkvWithId(uid);
            String ids = mmkv.getString(MESSAGE_IDS + "_" + chatId, null);
            // Unlike loadChats, an empty id string is also treated as no messages.
            if (ids == null || ids.length() == 0) {
                return CollectionsKt.emptyList();
            }

            List<String> parts = StringsKt.split(ids, new String[]{","}, false, 0);
            Collection<Conversation.ChatMessage> messages = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(parts, 10));
            for (String it : parts) {
                Conversation.ChatMessage message;
                try {
                    // Message records are keyed by chat as well as message id, e.g. chat 9,
                    // message 4 is message_9_4.
                    message = Conversation.ChatMessage.parseFrom(mmkv.getBytes("message_" + chatId + "_" + it, null));
                } catch (Exception e) {
                    Log.d(TAG, "read chat message " + it + " from storage failed:" + e.getLocalizedMessage());
                    message = null;
                }
                messages.add(message);
            }
            // entries that could not be read are dropped
            return CollectionsKt.filterNotNull(messages);
        } finally {
            readLock.unlock();
        }
    }

    public static final void removeStaleChats(MMKV mmkv, List<Long> ids) {
        // Only the per-chat records are removed; the CHAT_IDS list itself keeps its value.
        String raw = mmkv.getString(KEY_CHAT_IDS, null);
        if (raw != null && raw.length() > 0) {
            for (String it : StringsKt.split(raw, new String[]{","}, false, 0)) {
                // For stored "1,2,5" and ids [1, 5], only chat_2 is removed; a part that is not a
                // decimal long makes parseLong throw and ends the pass.
                if (!ids.contains(Long.parseLong(it))) {
                    Log.d(TAG, "remove chat " + it);
                    mmkv.removeValueForKey("chat_" + it);
                }
            }
        }
    }

    public static final void removeStaleChatMessages(MMKV mmkv, long chatId, List<Long> ids) {
        String raw = mmkv.getString(MESSAGE_IDS + "_" + chatId, null);
        if (raw != null && raw.length() > 0) {
            for (String it : StringsKt.split(raw, new String[]{","}, false, 0)) {
                // Same rule per message id: stored "4,6" with ids [6] removes message_<chatId>_4,
                // and MESSAGE_IDS_<chatId> keeps its old value.
                if (!ids.contains(Long.parseLong(it))) {
                    Log.d(TAG, "remove chat message " + it);
                    mmkv.removeValueForKey("message_" + chatId + "_" + it);
                }
            }
        }
    }
}
