/*
 * Resolves user ids for chats through a process-wide SessionDependency held in a static field,
 * which must be assigned before getDefaultUserId or the fallback in resolveMasterUserId runs.
 * instance and targetResolver refer to the same object.
 */
package app.chat.session;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pb.Conversation;

public final class SessionHelper {
    public static SessionDependency dependency;
    public static final SessionHelper instance = new SessionHelper();

    @Nullable
    public final Long resolveMasterUserId(@NotNull Conversation.Chat chat) {
        Intrinsics.checkParameterIsNotNull(chat, "chat");
        long masterUserId = chat.getMasterUserId();
        // A master user id of 0 or below counts as absent: 0 falls back to the dependency's user
        // id, while 42 is returned as 42.
        return masterUserId <= ((long) 0) ? getDefaultUserId() : Long.valueOf(masterUserId);
    }

    @Nullable
    public final Long getDefaultUserId() {
        SessionDependency current = dependency;
        if (current == null) {
            // With no dependency assigned, this throws UninitializedPropertyAccessException naming
            // "dependency".
            Intrinsics.throwUninitializedPropertyAccessException("dependency");
        }
        return current.getUserId();
    }

    // session
    /** Who a chat's history is asked for: its other party. */
    public static final SessionHelper targetResolver = instance;

    @Nullable
    public final Long targetUid(@NotNull Conversation.Chat chat) {
        return chat.getUser().getUserId();
    }
}
