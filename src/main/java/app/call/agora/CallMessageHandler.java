/*
 * Handles call-related chat messages by opening or updating call dialogs on a navigation host. The
 * constructor reads the RTC app id once. onCallConnect and onCallEnd each build a new dialog
 * (CallReceiveDialog or CallSendDialog) and show it. They pass it the serialized message, the app
 * id, the room id as channel name and a user sig as token, all through fragment arguments.
 * onCallStart and onCallCancel instead find a dialog already shown and act only when its message
 * id equals the incoming one. They then store the message on it and react to the call status.
 */
package app.call.agora;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.ui.links.CoroutineUtils;

import app.call.receive.CallReceiveDialog;
import app.call.receive.CallSendDialog;
import app.call.receive.CallSendStatusUpdate;
import app.call.receive.StatusUpdateCoroutine;
import app.call.session.CallMessageListener;
import app.call.session.CallMessages;
import app.config.AgoraConfig;
import app.config.AgoraConfigProvider;
import app.config.AgoraSection;
import app.config.AgoraSettings;
import app.navigation.NavigationHost;

import kotlin.jvm.internal.Intrinsics;

import pb.Conversation;

public final class CallMessageHandler implements CallMessageListener {

    /**
     * Empty string when the config chain is incomplete; passed unchanged to every dialog this
     * handler creates.
     */
    public final String appId;

    public final String logTag = "AGORA_CALL";

    public CallMessageHandler() {
        // RTC app id from the loaded config, empty when any part is missing
        String appId2;
        // Read only here, so a config loaded after construction is not seen by this instance.
        AgoraConfig agoraConfig = AgoraConfigProvider.config;
        AgoraSection agoraSection;
        AgoraSettings agoraSettings;
        if (agoraConfig == null || (agoraSection = agoraConfig.section) == null
                || (agoraSettings = agoraSection.settings) == null || (appId2 = agoraSettings.appId) == null) {
            appId2 = "";
        }
        this.appId = appId2;
    }

    @Override
    public void onCallStart(NavigationHost navigation, Conversation.ChatMessage chatMessage) {
        // A null navigation or message makes checkNotNullParameter throw an exception naming the
        // parameter, so each callback rejects null arguments before doing any work.
        if (navigation == null) {
            Intrinsics.checkNotNullParameter(navigation, "navigation");
            throw null;
        } else if (chatMessage != null) {
            CallSendDialog callDispatcher = navigation.findFragment(CallSendDialog.class);
            String str = this.logTag;
            StringBuilder sb = new StringBuilder();
            sb.append("->> handleSendStatusUpdate 旧去电状态更新 dialog=");
            sb.append(callDispatcher);
            sb.append(" dialog.messageId=");
            Long l = null;
            // With no dialog shown this appends the text "null", which the log then shows for the
            // dialog id.
            sb.append(callDispatcher != null ? callDispatcher.getMessageId2() : null);
            sb.append(" data.messageId=");
            sb.append(Long.valueOf(chatMessage.getMessageId()));
            Log.i(str, sb.toString());
            Long valueOf = callDispatcher != null ? callDispatcher.getMessageId2() : null;
            long messageId = chatMessage.getMessageId();
            // Covers both a missing dialog and an id mismatch; for example dialog id 7 against
            // message id 8 logs an error and the update is dropped.
            if (valueOf == null || valueOf.longValue() != messageId) {
                String str2 = this.logTag;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("--> handleSendStatusUpdate 旧去电状态更新 失败 dialog?.messageId()=");
                if (callDispatcher != null) {
                    l = callDispatcher.getMessageId2();
                }
                sb2.append(l);
                sb2.append(" data.messageId=");
                sb2.append(chatMessage.getMessageId());
                Log.e(str2, sb2.toString());
                return;
            }
            // Stored before the status check, so the dialog holds the latest message even when the
            // early return below skips the UI update.
            callDispatcher.chatMessage = chatMessage;
            Conversation.ChatMessageContent content = chatMessage.getContent();
            Intrinsics.checkExpressionValueIsNotNull(content, "chatMessage.content");
            Conversation.ChatCT_Call call2 = content.getCall();
            Intrinsics.checkExpressionValueIsNotNull(call2, "call");
            Conversation.ChatCallStatus status = call2.getStatus();
            if (status != null) {
                int ordinal = status.ordinal();
                // Branches on enum ordinals, so reordering ChatCallStatus changes which status
                // lands here; ordinal 1 leaves the UI untouched.
                if (ordinal == 1) {
                    return;
                }
                if (ordinal == 2) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("on send call status update : ");
                    sb3.append(call2.getStatus());
                    sb3.append(" thread=");
                    Thread currentThread = Thread.currentThread();
                    Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
                    sb3.append(currentThread.getName());
                    Log.i("AGORA/CALL", sb3.toString());
                    // getContext is null once the fragment is detached, and then the room is not
                    // joined.
                    Context it = callDispatcher.getContext();
                    if (it != null) {
                        Intrinsics.checkExpressionValueIsNotNull(it, "context ?: return");
                        String token = callDispatcher.getToken();
                        Intrinsics.checkExpressionValueIsNotNull(token, "token");
                        String channelName = callDispatcher.getChannelName();
                        Intrinsics.checkExpressionValueIsNotNull(channelName, "channelName");
                        callDispatcher.joinRoom(it, token, channelName);
                        return;
                    }
                    return;
                }
            }
            // Reached when the status is null or its ordinal is neither 1 nor 2; the update runs
            // on the UI thread through the dialog.
            callDispatcher.runOnUI(new CallSendStatusUpdate(callDispatcher, call2));
        } else {
            Intrinsics.checkNotNullParameter(chatMessage, "chatMessage");
            throw null;
        }
    }

    @Override
    public void onCallConnect(NavigationHost navigation, Conversation.ChatMessage message) {
        if (navigation == null) {
            Intrinsics.checkNotNullParameter(navigation, "navigation");
            throw null;
        } else if (message != null) {
            String str = this.logTag;
            StringBuilder sb = new StringBuilder();
            sb.append("handleNewReceive message_id = ");
            sb.append(message.getMessageId());
            Log.d(str, sb.toString());
            String appId2 = this.appId;
            Conversation.ChatMessageContent content = message.getContent();
            Intrinsics.checkExpressionValueIsNotNull(content, "chatMessage.content");
            Conversation.ChatCT_Call call = content.getCall();
            Intrinsics.checkExpressionValueIsNotNull(call, "chatMessage.content.call");
            // The numeric room id becomes the channel name as text, for example room id 12345
            // gives "12345".
            String valueOf = String.valueOf(call.getRoomId());
            Conversation.ChatMessageContent content2 = message.getContent();
            Intrinsics.checkExpressionValueIsNotNull(content2, "chatMessage.content");
            Conversation.ChatCT_Call call2 = content2.getCall();
            Intrinsics.checkExpressionValueIsNotNull(call2, "chatMessage.content.call");
            // The receiving side joins with the receiver's sig, while onCallEnd uses the sender's.
            String receiverUserSig = call2.getReceiverUserSig();
            Intrinsics.checkExpressionValueIsNotNull(receiverUserSig, "chatMessage.content.call.receiverUserSig");
            if (appId2 == null) {
                Intrinsics.checkNotNullParameter(appId2, "appId");
                throw null;
            } else if (valueOf != null) {
                CallReceiveDialog callReceiveDialog = new CallReceiveDialog();
                // Reuses any bundle already set so its entries are kept; otherwise a new one is
                // created.
                Bundle k0 = callReceiveDialog.getArguments();
                if (k0 == null) {
                    k0 = new Bundle();
                }
                // The message goes in as protobuf bytes under "message", whereas onCallEnd uses
                // "chat_message"; each key must match the one the target dialog reads.
                k0.putByteArray("message", message.toByteArray());
                k0.putString("rtc_appid", appId2);
                k0.putString("channelName", valueOf);
                k0.putString("token", receiverUserSig);
                callReceiveDialog.setArguments(k0);
                CoroutineUtils.showFragment(navigation, callReceiveDialog, false, null, 4, null);
            } else {
                Intrinsics.checkNotNullParameter(valueOf, "channelName");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(message, "chatMessage");
            throw null;
        }
    }

    @Override
    public void onCallEnd(NavigationHost navigation, Conversation.ChatMessage message) {
        if (navigation == null) {
            Intrinsics.checkNotNullParameter(navigation, "navigation");
            throw null;
        } else if (message != null) {
            String str = this.logTag;
            StringBuilder sb = new StringBuilder();
            sb.append("->> handlerNewSend message_id = ");
            sb.append(message.getMessageId());
            Log.d(str, sb.toString());
            String appId2 = this.appId;
            Conversation.ChatMessageContent content = message.getContent();
            Intrinsics.checkExpressionValueIsNotNull(content, "chatMessage.content");
            Conversation.ChatCT_Call call = content.getCall();
            Intrinsics.checkExpressionValueIsNotNull(call, "chatMessage.content.call");
            String valueOf = String.valueOf(call.getRoomId());
            Conversation.ChatMessageContent content2 = message.getContent();
            Intrinsics.checkExpressionValueIsNotNull(content2, "chatMessage.content");
            Conversation.ChatCT_Call call2 = content2.getCall();
            Intrinsics.checkExpressionValueIsNotNull(call2, "chatMessage.content.call");
            String senderUserSig = call2.getSenderUserSig();
            Intrinsics.checkExpressionValueIsNotNull(senderUserSig, "chatMessage.content.call.senderUserSig");
            if (appId2 == null) {
                Intrinsics.checkNotNullParameter(appId2, "appId");
                throw null;
            } else if (valueOf != null) {
                // Builds the outgoing-call dialog with the same arguments as onCallConnect, except
                // for the message key and the sender sig used as token.
                CallSendDialog callSendDialog = new CallSendDialog();
                Bundle k0 = callSendDialog.getArguments();
                if (k0 == null) {
                    k0 = new Bundle();
                }
                k0.putByteArray("chat_message", message.toByteArray());
                k0.putString("rtc_appid", appId2);
                k0.putString("channelName", valueOf);
                k0.putString("token", senderUserSig);
                callSendDialog.setArguments(k0);
                CoroutineUtils.showFragment(navigation, callSendDialog, false, null, 4, null);
            } else {
                Intrinsics.checkNotNullParameter(valueOf, "channelName");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(message, "chatMessage");
            throw null;
        }
    }

    @Override
    public void onCallCancel(NavigationHost navigation, Conversation.ChatMessage chatMessage) {
        if (navigation == null) {
            Intrinsics.checkNotNullParameter(navigation, "navigation");
            throw null;
        } else if (chatMessage != null) {
            // Looks up the incoming-call dialog already on the host; null when none is shown.
            CallReceiveDialog call = navigation.findFragment(CallReceiveDialog.class);
            String str = this.logTag;
            StringBuilder sb = new StringBuilder();
            sb.append("--> handleReceiveStatusUpdate dialog = ");
            sb.append(call);
            sb.append(" message_id = ");
            sb.append(chatMessage.getMessageId());
            Log.d(str, sb.toString());
            Long valueOf = call != null ? call.getMessageId2() : null;
            long messageId = chatMessage.getMessageId();
            // A missing dialog or an id mismatch is ignored silently, apart from the debug log
            // above.
            if (valueOf != null && valueOf.longValue() == messageId) {
                call.chatMessage = chatMessage;
                // requireContext throws if the dialog is no longer attached.
                Context requireContext = call.requireContext();
                Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
                Conversation.ChatMessageContent content = chatMessage.getContent();
                Intrinsics.checkExpressionValueIsNotNull(content, "data.content");
                Conversation.ChatCT_Call call2 = content.getCall();
                Intrinsics.checkExpressionValueIsNotNull(call2, "data.content.call");
                Conversation.ChatCallStatus status = call2.getStatus();
                Intrinsics.checkExpressionValueIsNotNull(status, "data.content.call.status");
                // A toast with the status text is shown for every matching message, before the
                // status filter below.
                CoroutineUtils.showToast(CallMessages.getCallStatusMessage(requireContext, status), false, 2);
                Conversation.ChatMessageContent content2 = chatMessage.getContent();
                Intrinsics.checkExpressionValueIsNotNull(content2, "data.content");
                Conversation.ChatCT_Call call3 = content2.getCall();
                Intrinsics.checkExpressionValueIsNotNull(call3, "data.content.call");
                // Normal and Received statuses stop after the toast; any other status also runs
                // StatusUpdateCoroutine on the UI thread.
                if (call3.getStatus() != Conversation.ChatCallStatus.CallStatus_Normal) {
                    Conversation.ChatMessageContent content3 = chatMessage.getContent();
                    Intrinsics.checkExpressionValueIsNotNull(content3, "data.content");
                    Conversation.ChatCT_Call call4 = content3.getCall();
                    Intrinsics.checkExpressionValueIsNotNull(call4, "data.content.call");
                    if (call4.getStatus() != Conversation.ChatCallStatus.CallStatus_Received) {
                        call.runOnUI(new StatusUpdateCoroutine(call));
                    }
                }
            }
        } else {
            Intrinsics.checkNotNullParameter(chatMessage, "chatMessage");
            throw null;
        }
    }
}
