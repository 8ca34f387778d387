/*
 * Runs the dialog for a voice call tied to a chat message, on top of CallDialog. Fragment
 * arguments supply the app id, channel name, token and a serialized message. onViewCreated shows
 * the receiver and starts a job held in joinJob, and onCallConnected cancels that job and starts
 * the timer display. Room joins come from onPermissionGranted and onRemoteUserJoin. Views are read
 * through a per-id cache that initViews empties when the view tree is destroyed.
 */
package app.call.receive;

import kotlinx.coroutines.Job;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.agora.call.CallDialog;
import app.modules.chat.call.CallDrawables;
import app.modules.chat.call.CallIds;
import app.modules.chat.call.CallLayouts;
import app.chat.session.ChatIdTargetUidMap3;
import app.chat.session.TypeChatIdTargetUidMap2;
import app.analytics.Analytics;
import app.analytics.CallEndReason;


import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

import pb.Conversation;
import pb.User;

/**
 * Call Send Dialog
 */
public class CallSendDialog extends CallDialog {

    /**
     * Set from runOnUI in onViewCreated and null before that; onCallConnected cancels it so it
     * does not keep running once the call connects.
     */
    public Job joinJob;

    /**
     * Maps a boxed view id to the view found for it. It is created on the first findCachedView
     * call and cleared by initViews, so it only holds views of the current view tree.
     */
    public HashMap viewCache;

    public final int layoutRes = CallLayouts.dialog_voice_call_send;

    /**
     * Each lazy reads its argument on the first getValue and keeps it; a missing key gives an
     * empty string, so with no "token" argument getToken returns "".
     */
    public final Lazy channelName = LazyKt.lazy(new ArgumentReader(0, this));
    public final Lazy token = LazyKt.lazy(new ArgumentReader(1, this));

    @Override
    public String getAppId() {
        return requireArguments().getString("rtc_appid", "");
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public boolean isOutgoingCall() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StringBuilder sb = new StringBuilder();
        sb.append("on call send dialog show messageId=");
        sb.append(getChatMessage().getMessageId());
        Log.i("CALL", sb.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initViews();
    }

    @Override
    public Conversation.ChatMessage loadChatMessage() {
        // The message arrives as protobuf bytes under "chat_message"; a parse failure is rethrown
        // as an unchecked IllegalArgumentException wrapping the protobuf exception.
        byte[] byteArray = requireArguments().getByteArray("chat_message");
        try {
            Conversation.ChatMessage message = Conversation.ChatMessage.parseFrom(byteArray);
            return message;
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void onCallConnected() {
        super.onCallConnected();
        // A null job means onViewCreated has not stored one yet, so there is nothing to cancel.
        Job job = this.joinJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        // The tip view is null-checked but the status view is not, so the layout must contain
        // CallIds.status or a NullPointerException follows.
        TextView textView = (TextView) findCachedView(CallIds.tip);
        if (textView != null) {
            androidx.core.view.ViewKt.setGone(textView, true);
        }
        TextView textView2 = (TextView) findCachedView(CallIds.status);
        // 0 is View.VISIBLE. The text is reset to 00:00 before the timer coroutine starts, so the
        // display counts from a known value.
        textView2.setVisibility(0);
        TextView textView3 = (TextView) findCachedView(CallIds.status);
        textView3.setText("00:00");
        runOnUI((context, continuation) -> StartTimerRunnerKt.startTimer(this, continuation));
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        Context context = getContext();
        if (context != null) {
            Conversation.ChatCT_Call call = getChatMessage().getContent().getCall();
            Conversation.ChatCallStatus status = call.getStatus();
            // Joins only when the stored message says CallStatus_Received and localUserInRoom is
            // false, so a later grant does not join a second time; any other status skips the
            // join, as does a null context after detaching.
            if (status == Conversation.ChatCallStatus.CallStatus_Received && !localUserInRoom.get()) {
                Log.i("AGORA/CALL", "on permission granted and status is received but current user not enter room yet");
                String token2 = getToken();
                String channelName2 = getChannelName();
                joinRoom(context, token2, channelName2);
            }
        }
    }

    @Override
    public void onRemoteUserJoin(String userId) {
        super.onRemoteUserJoin(userId);
        StringBuilder sb = new StringBuilder();
        sb.append("onRemoteUserEnterRoom thread=");
        Thread currentThread = Thread.currentThread();
        sb.append(currentThread.getName());
        Log.i("AGORA/CALL", sb.toString(), null);
        // Uses the same token and channel as onPermissionGranted but without the status or in-room
        // checks; a null context skips the join.
        Context context = getContext();
        if (context != null) {
            getChatMessage().getContent().getCall();
            String token2 = getToken();
            String channelName2 = getChannelName();
            joinRoom(context, token2, channelName2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Back presses and outside taps do not close the dialog, so it has to be dismissed from
        // code.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        Analytics.EventTracker.track("view_call_send", new ChatIdTargetUidMap3(getChatMessage().getChatId(), getChatMessage().getReceiverId()));
        User.UserInfo receiver = getChatMessage().getReceiver();
        // Both images load the receiver's avatar URL. The background also applies a jp.wasabeef.glide.transformations.BlurTransformation(25,
        // 3) transform and uses CallDrawables.bg_call.
        ImageView imageView = (ImageView) findCachedView(CallIds.avatar);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageView).load(receiver.getAvatarUrl()).circleCrop()).error(CallDrawables.ic_recommend_more))
                .into(imageView);
        ImageView imageView2 = (ImageView) findCachedView(CallIds.bg);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageView2).load(receiver.getAvatarUrl()).circleCrop())
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25, 3))).error(CallDrawables.bg_call)).into(imageView2);
        TextView textView = (TextView) findCachedView(CallIds.nickname);
        textView.setText(receiver.getNickname());
        // The returned job is stored so onCallConnected can cancel it.
        this.joinJob = runOnUI(new CallSendTimeout(this));
        TextView textView2 = (TextView) findCachedView(CallIds.status);
        textView2.setVisibility(0);
        LinearLayout linearLayout = (LinearLayout) findCachedView(CallIds.container);
    }

    @Override
    public void cancelCall(Context context) {
        // Records the Cancel reason with the chat id and the message user's id before the base
        // class cancels.
        Analytics.EventTracker.track("cancel_call_send", new TypeChatIdTargetUidMap2(CallEndReason.Cancel, getChatMessage().getChatId(), getChatMessage().getUser().getUserId()));
        super.cancelCall(context);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Compares the view model's current copy of the message with the copy parsed from the
        // arguments. When the status has changed and its enum number is above 2,
        // CallSendStatusCheck runs on the UI with the new status; number 3 triggers it, number 2
        // does not. A null lookup or an unchanged status does nothing.
        Conversation.ChatMessage message = getImViewModel().findMessage(getChatMessage());
        if (message != null) {
            Conversation.ChatCallStatus status = message.getContent().getCall().getStatus();
            StringBuilder sb = new StringBuilder();
            sb.append("call send dialog onActivityCreate status=");
            sb.append(status);
            sb.append(" messageId=");
            sb.append(getChatMessage().getMessageId());
            Log.i("CALL", sb.toString());
            if (status != getChatMessage().getContent().getCall().getStatus()) {
                if (status.getNumber() > 2) {
                    runOnUI(new CallSendStatusCheck(this, status));
                }
            }
        }
    }

    @Override
    public void initViews() {
        // Dropping cached views keeps views from an earlier view tree from being returned. This is
        // called from onDestroyView after the base class has run.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View findCachedView(int i) {
        // A hit returns at once. On a miss the current view tree is searched and the result is
        // cached even when findViewById gives null, which a later call treats as a miss and
        // searches again. With no view it returns null and caches nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final String getToken() {
        // Both getters force their lazy value, and the read calls requireArguments, so they throw
        // if the fragment has no arguments.
        return (String) this.token.getValue();
    }

    public final String getChannelName() {
        return (String) this.channelName.getValue();
    }
}
