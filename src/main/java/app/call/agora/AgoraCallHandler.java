/*
 * Turns incoming call chat messages into Agora call dialogs and into updates to those dialogs. Two
 * callbacks build a fresh dialog, either the receive dialog or the send dialog, and show it
 * through the navigation host. They pack the serialized message, the app id, the room id as
 * channel name and a user signature token into its arguments. The other two look up the dialog
 * already hosted, act only when its message id equals the incoming one, store the new message on
 * it and react to the call status. The app id is read once when the handler is built and shared by
 * every dialog it opens.
 */
package app.call.agora;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.call.session.CallMessageListener;
import app.call.session.CallMessages;
import app.call.timer.CallReceiveDialog;
import app.call.timer.CallSendDialog;
import app.call.timer.CallStatusUpdateJob;
import app.call.timer.CallStatusUpdateJob2;
import app.config.AgoraSection;
import app.config.AgoraSettings;
import app.config.AgoraConfig;
import app.config.AgoraConfigProvider;
import app.navigation.NavigationHost;
import app.ui.links.CoroutineUtils;

import pb.Conversation;

public final class AgoraCallHandler implements CallMessageListener {
    public final String TAG = "AGORA_VIDEO_CALL";
    /**
     * Filled once by the constructor; an empty string when any link of the config chain is null.
     */
    public final String appId;

    /**
     * Opens the receive dialog; the token is the receiver's user signature from the call content.
     */
    @Override
    public void onCallConnect(
            final NavigationHost navigation,
            final Conversation.ChatMessage chatMessage) {
        Log.d(this.TAG, "handleNewReceive message_id = " + chatMessage.getMessageId());
        String appId = this.appId;
        // The channel is the text form of the call's room id, so room id 12345 becomes "12345".
        String channelName = String.valueOf(chatMessage.getContent().getCall().getRoomId());
        String token = chatMessage.getContent().getCall().getReceiverUserSig();

        CallReceiveDialog dialog = new CallReceiveDialog();
        // A new dialog may have no arguments bundle yet, so one is created before the keys are
        // stored.
        Bundle arguments = dialog.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        // The receive dialog gets the message under "message", while the send dialog uses
        // "chat_message".
        arguments.putByteArray("message", chatMessage.toByteArray());
        arguments.putString("rtc_appid", appId);
        arguments.putString("channelName", channelName);
        arguments.putString("token", token);
        dialog.setArguments(arguments);
        CoroutineUtils.showDialog(navigation, dialog, false, null, 4, null);
    }


    /**
     * Applies a status change to the outgoing-call dialog, but only when that dialog is showing
     * the same message.
     */
    @Override
    public void onCallStart(final NavigationHost navigation, final Conversation.ChatMessage chatMessage) {
        CallSendDialog dialog =
                navigation.findFragment(CallSendDialog.class);
        Log.i(TAG, "->> handleSendStatusUpdate 旧去电状态更新" +
                " dialog=" + dialog +
                " dialog.messageId=" + (dialog != null ? dialog.messageId() : null) +
                " data.messageId=" + chatMessage.getMessageId());

        // Comparing the boxed id with the primitive unboxes it, so this is a value check. A dialog
        // id of 42 with message 42 passes, 43 is logged and dropped, and no dialog at all counts
        // as a mismatch.
        Long dialogMessageId = dialog != null ? dialog.messageId() : null;
        long messageId = chatMessage.getMessageId();
        if (dialogMessageId == null || dialogMessageId != messageId) {
            Log.e(TAG, "--> handleSendStatusUpdate 旧去电状态更新 失败 dialog?.messageId()=" +
                    (dialog != null ? dialog.messageId() : null) +
                    " data.messageId=" + chatMessage.getMessageId()
            );
            return;
        }

        // The dialog keeps the newest message so later reads see the current status.
        dialog.chatMessage = chatMessage;
        Conversation.ChatCT_Call call = chatMessage.getContent().getCall();
        Conversation.ChatCallStatus status = call.getStatus();
        if (status != null) {
            // Ordinal 1 ends here with no action and ordinal 2 joins the room. Every other
            // ordinal, like a null status, falls through to the UI job below.
            switch (status.ordinal()) {
                case 1:
                    return;
                case 2:
                    Log.i("AGORA/CALL", "on send call status update : " + call.getStatus());
                    // Joins the room only when getContext() yields a context.
                    Context context = dialog.getContext();
                    if (context != null) {
                        // Token and channel name come from the dialog itself, not from this
                        // message.
                        String token = dialog.getToken();
                        String channelName = dialog.getChannelName();
                        dialog.joinRoom(context, token, channelName);
                    }
                    return;
                default:
                    break;
            }
        }
        // Runs the status update on the dialog's UI path, handing it the call content.
        dialog.runOnUI(new CallStatusUpdateJob2(dialog, call));
    }

    /**
     * Opens the send dialog the same way as onCallConnect, but with the sender's user signature as
     * token.
     */
    @Override
    public void onCallEnd(final NavigationHost navigation, final Conversation.ChatMessage chatMessage) {

        Log.d(this.TAG, "->> handlerNewSend message_id = " + chatMessage.getMessageId());
        String appId = this.appId;
        String channelName = String.valueOf(chatMessage.getContent().getCall().getRoomId());
        String token = chatMessage.getContent().getCall().getSenderUserSig();

        CallSendDialog dialog = new CallSendDialog();
        Bundle arguments = dialog.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putByteArray("chat_message", chatMessage.toByteArray());
        arguments.putString("rtc_appid", appId);
        arguments.putString("channelName", channelName);
        arguments.putString("token", token);
        dialog.setArguments(arguments);
        CoroutineUtils.showDialog(navigation, dialog, false, null, 4, null);
    }

    /**
     * Applies a status change to the incoming-call dialog when its message id matches; a mismatch
     * or a missing dialog is ignored without any log.
     */
    @Override
    public void onCallCancel(final NavigationHost navigation, final Conversation.ChatMessage chatMessage) {

        Log.d(TAG, "--> handleReceiveStatusUpdate message_id = " + chatMessage.getMessageId());
        CallReceiveDialog dialog = navigation.findFragment(CallReceiveDialog.class);
        Long dialogMessageId = dialog != null ? dialog.messageId() : null;
        long messageId;
        boolean matches;
        // The labeled block sets matches to true only when a dialog exists and its id equals the
        // message id; the break skips the false assignment.
        matchCheck: {
            if (dialogMessageId != null) {
                long dialogId = dialogMessageId;
                messageId = chatMessage.getMessageId();
                if (dialogId == messageId) {
                    matches = true;
                    break matchCheck;
                }
            }

            matches = false;
        }

        if (matches) {
            dialog.chatMessage = chatMessage;
            // requireContext is used here, unlike the null check in onCallStart, so the dialog is
            // expected to be attached.
            Context context = dialog.requireContext();
            Conversation.ChatCallStatus status = chatMessage.getContent().getCall().getStatus();
            // Every matching update shows a toast with the text for its status.
            CoroutineUtils.showToast(CallMessages.getCallStatusMessage(context, status), false, 2);
            // Normal and Received only show the toast; every other status also runs the update job
            // on the dialog.
            if (chatMessage.getContent().getCall().getStatus() != Conversation.ChatCallStatus.CallStatus_Normal
                    && chatMessage.getContent().getCall().getStatus() != Conversation.ChatCallStatus.CallStatus_Received)
            {
                dialog.runOnUI(new CallStatusUpdateJob(dialog));
            }
        }
    }

    public AgoraCallHandler() {
        AgoraSection agoraConfig;
        AgoraSettings appConfig;
        String appIdValue;
        // Walks config, section, settings and appId in turn; the first null link leaves the value
        // empty.
        AgoraConfig config = AgoraConfigProvider.config;
        String value = "";
        if (config != null && (agoraConfig = config.section) != null
                && (appConfig = agoraConfig.settings) != null
                && (appIdValue = appConfig.appId) != null) {
            value = appIdValue;
        }
        this.appId = value;
    }
}
