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

public final class SendCallStatusFunction extends k0.t.c.j implements k0.t.b.r {
    @Override
    public Object m0(Object o1, Object o2, Object o3, Object o4) {
        final Context context = (Context) o1;
        final Conversation.ChatMessage chatMessage = (Conversation.ChatMessage) o2;
        final long receiverId = ((Number) o3).longValue();
        final Conversation.ChatCallStatus chatCallStatus = (Conversation.ChatCallStatus) o4;
        if (context == null) {
            k0.t.c.i_2.f("context");
        }
        if (chatMessage == null) {
            k0.t.c.i_2.f("message");
        }
        if (chatCallStatus == null) {
            k0.t.c.i_2.f("status");
        }
        final CallOptions imViewModel = this.activity.getViewModel();
        if (imViewModel == null) {
            k0.t.c.i_2.f("imViewModel");
        }
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("send new call status ");
        stringBuilder.append(chatCallStatus);
        stringBuilder.append(" receiverId=");
        stringBuilder.append(receiverId);
        Log.i("CALL", stringBuilder.toString());
        final long chatId = chatMessage.getChatId();
        final long messageId = chatMessage.getMessageId();
        try {
            final SessionDependency dependency = SessionHelper.dependency;
            if (dependency == null) {
                k0.t.c.i_2.g("dependency");
            }
            final Long propertyValue = dependency.getUserId();
            if (propertyValue == null) {
                k0.t.c.i_2.e();
            }
            final long longValue = propertyValue;
            final SessionDependency dependency2 = SessionHelper.dependency;
            if (dependency2 == null) {
                k0.t.c.i_2.g("dependency");
            }
            final Conversation.ChatMessage message = CoroutineUtils.buildCallStatusMessage(chatCallStatus, longValue, chatId, receiverId, dependency2.getSource(), messageId);
            imViewModel.sendMessage(chatId, receiverId, message, null, new SendResultCallback(null, null));
            return k0.n.a;
        } catch (Exception exception) {
            final StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("sendLocationMessage error: ");
            errorBuilder.append(exception.getLocalizedMessage());
            Log.e("MessageSender", errorBuilder.toString(), exception);
        }
        return k0.n.a;
    }

    public final MainActivity activity;
    public SendCallStatusFunction(MainActivity mainActivity) {
        super(4);
        this.activity = mainActivity;
    }
}
