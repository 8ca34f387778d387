/*
 * Declares what the chat session code needs from its host: an observable on/off state, the current
 * user id, session data (sid, source, type), factories for chat, page and group fragments, and
 * suspending operations that prepare a session, check call permission, request calls, react to
 * chat updates and clicks, and refresh. Suspending methods use the Kotlin form of a trailing
 * Continuation and an Object return, and calls that can fail give an Either of ApiError or a
 * value. The two default methods add no behaviour and forward to observeState and refresh.
 */
package app.chat.session;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import app.features.user.UserInfo;
import app.gift.GiftSpec;
import app.error.either.Either;
import app.im.chat.CallOptions;
import app.im.chat.CallStatusManager;
import pub.fury.lib.meta.ApiError;
import app.navigation.NavigationHost;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

import pb.Conversation;

public interface SessionDependency {
    @NotNull
    LiveData<Boolean> observeState();

    @Nullable
    Object prepareSession(
            @NotNull Context context,
            @NotNull NavigationHost navigationHost,
            boolean enabled,
            @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object fetchChatStatus(
            @NotNull Context context,
            @NotNull NavigationHost navigationHost,
            @NotNull GiftSpec giftSpec,
            long chatId,
            long targetUid,
            int count,
            @NotNull Function1<? super Integer, Unit> onResult,
            @NotNull Continuation<? super Either<? extends ApiError, ? extends Object>> continuation);

    @NotNull
    Fragment createGroupFragment(
            @NotNull ArrayList<String> ids,
            @NotNull ArrayList<String> names,
            int index,
            boolean enabled,
            long userId);

    @Nullable
    Object handleChatUpdate(
            @NotNull Context context,
            @NotNull NavigationHost navigationHost,
            @NotNull CallStatusManager callStatusManager,
            @NotNull CallOptions callOptions,
            @NotNull Conversation.Chat chat,
            @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object requestCall(
            @NotNull Context context,
            @NotNull NavigationHost navigationHost,
            long targetUid,
            @NotNull String source,
            @NotNull Continuation<? super Either<? extends ApiError, ? extends Object>> continuation);

    /**
     * getSid and getSource may return null, while getSessionType yields a plain int.
     */
    @Nullable
    String getSid();

    @Nullable
    String getSource();

    int getSessionType();

	@NotNull
    Fragment createPageFragment(@NotNull UserInfo userInfo);

	/**
	 * A null here passes straight out of SessionHelper.getDefaultUserId and so out of
	 * resolveMasterUserId's fallback.
	 */
	@Nullable
    Long getUserId();

	@NotNull
    Fragment createChatFragment(@NotNull Conversation.Chat chat);

	@Nullable
    Object checkCallPermission(
            @NotNull Context context,
            @NotNull NavigationHost navigationHost,
            boolean enabled,
            @NotNull Continuation<? super Either<? extends ApiError, ? extends Object>> continuation);

	@Nullable
    Object updateUnread(
            @NotNull Context context,
            @NotNull NavigationHost navigationHost,
            boolean enabled,
            int count,
            @NotNull Continuation<? super Unit> continuation);

	@Nullable
    Object refresh(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object handleChatClick(@NotNull Context context, @NotNull NavigationHost navigationHost, @NotNull CallStatusManager callStatusManager, @NotNull CallOptions callOptions, @NotNull Conversation.Chat chat, @NotNull Continuation<? super Unit> continuation);

    // calls
    /** Whether the user's state lets a call go on without a prompt (the state observed above). */
    @NotNull
    default LiveData<Boolean> enabledState() {
        // Returns the same LiveData as observeState, so observers of either see identical values.
        return observeState();
    }

    /** Leaves a call: the user's props (coins) are refreshed. */
    @Nullable
    default Object quit(@NotNull Continuation<? super Unit> continuation) {
        // Returns whatever refresh returns, suspension marker included, so quit suspends exactly
        // when refresh does.
        return refresh(continuation);
    }
}
