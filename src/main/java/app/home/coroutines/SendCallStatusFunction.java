/*
 * Sends a call-status chat message tied to an existing chat message, given a context, the original
 * message, the receiver id and the new status. It logs the request and builds the status message
 * from the current user id and source taken from SessionHelper.dependency. It then sends the
 * message through the activity's CallOptions view model. Any exception raised while building or
 * sending is logged and swallowed, so invoke returns Unit whether or not the send succeeded.
 */
package app.home.coroutines;

import android.content.Context;
import android.util.Log;

import app.chat.session.SessionDependency;
import app.chat.session.SessionHelper;
import app.chat.session.callback.SendResultCallback;
import app.im.chat.CallOptions;
import app.ui.links.CoroutineUtils;

import ink.fury.idateon.features.home.MainActivity;

import pb.Conversation;

public final class SendCallStatusFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function4 {
    @Override
    public Object invoke(Object o1, Object o2, Object o3, Object o4) {
        final Context context = (Context) o1;
        final Conversation.ChatMessage chatMessage = (Conversation.ChatMessage) o2;
        // The receiver id arrives boxed as any Number and is narrowed to long. A null here throws
        // NullPointerException before the null checks below.
        final long receiverId = ((Number) o3).longValue();
        final Conversation.ChatCallStatus chatCallStatus = (Conversation.ChatCallStatus) o4;
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        }
        if (chatMessage == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatMessage, "message");
        }
        if (chatCallStatus == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatCallStatus, "status");
        }
        final CallOptions imViewModel = this.activity.getViewModel();
        if (imViewModel == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imViewModel, "imViewModel");
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("send new call status ");
        stringBuilder.append(chatCallStatus);
        stringBuilder.append(" receiverId=");
        stringBuilder.append(receiverId);
        Log.i("CALL", stringBuilder.toString());
        // Both ids come from the original message. They are passed to buildCallStatusMessage, and
        // chatId is also passed to sendMessage.
        final long chatId = chatMessage.getChatId();
        final long messageId = chatMessage.getMessageId();
        try {
            final SessionDependency dependency = SessionHelper.dependency;
            // An uninitialized SessionHelper.dependency throws inside the try, so the error is
            // logged rather than reaching the caller.
            if (dependency == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dependency");
            }
            final Long propertyValue = dependency.getUserId();
            // A null user id also throws inside the try and ends up in the log.
            if (propertyValue == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
            }
            final long longValue = propertyValue;
            final SessionDependency dependency2 = SessionHelper.dependency;
            if (dependency2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dependency");
            }
            final Conversation.ChatMessage message = CoroutineUtils.buildCallStatusMessage(chatCallStatus, longValue, chatId, receiverId, dependency2.getSource(), messageId);
            imViewModel.sendMessage(chatId, receiverId, message, null, new SendResultCallback(null, null));
            return kotlin.Unit.INSTANCE;
        } catch (Exception exception) {
            final StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("sendLocationMessage error: ");
            errorBuilder.append(exception.getLocalizedMessage());
            // The exception is logged with its stack trace under the MessageSender tag.
            Log.e("MessageSender", errorBuilder.toString(), exception);
        }
        return kotlin.Unit.INSTANCE;
    }

    public final MainActivity activity;
    public SendCallStatusFunction(MainActivity mainActivity) {
        super(4);
        this.activity = mainActivity;
    }
}
