/*
 * Applies one heartbeat response on the UI side. It posts the notice, like, friend and visitor
 * counts to the view model. It then reloads the chat list when the server reports a chat newer
 * than any cached one. HeartBeatHandler builds it and hands it to runOnUI, and it finishes without
 * suspending.
 */
package im.socket;

import java.util.Iterator;

import app.im.chat.CallOptions;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import pb.Conversation;
import pb.Default;

public final class HeartBeatContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final HeartBeatHandler parent;
    public final Default.HeartBeatResponse response;

    public HeartBeatContinuation(HeartBeatHandler heartBeatHandler, Default.HeartBeatResponse response, Continuation completion) {
        super(1, completion);
        this.parent = heartBeatHandler;
        this.response = response;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation completion = (Continuation) obj;
        // Runs a new copy bound to the given completion, carrying the same handler and response.
        return new HeartBeatContinuation(this.parent, this.response, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CallOptions cl = this.parent.activity.getViewModel();
        Default.HeartBeatResponse response = this.response;
        long noticeNum = response.getNoticeNum();
        long newLikeTotal = response.getNewLikeTotal();
        long newFriendTotal = response.getNewFriendTotal();
        long lastChatTime = response.getLastChatTime();
        long newVisitorTotal = response.getNewVisitorTotal();
        cl.noticeCount.postValue(noticeNum);
        cl.likeCount.postValue(newLikeTotal);
        cl.friendCount.postValue(newFriendTotal);
        cl.visitorCount.postValue(newVisitorTotal);

        // Finds the newest lastMessageTime among the cached chats; with an empty cache it stays 0,
        // so any positive server time triggers a refresh.
        Iterator<Conversation.Chat> it = cl.chatCache.chats.iterator();
        long latestLocal = 0L;
        while (it.hasNext()) {
            Conversation.Chat next = it.next();
            if (next.getLastMessageTime() > latestLocal) {
                latestLocal = next.getLastMessageTime();
            }
        }
        // the server has a chat newer than any local one
        if (latestLocal < lastChatTime) {
            // E.g. a local newest time of 1000 against a server time of 1200 refreshes, while
            // equal times do not.
            cl.refreshChats();
        }
        return Unit.INSTANCE;
    }
}
