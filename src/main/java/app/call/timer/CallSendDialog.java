/*
 * Drives the caller's side of a video call. It loads the call's chat message from the protobuf
 * bytes in the arguments, then shows the receiver's avatar, a blurred background and the nickname.
 * It starts a timeout job when the view is created. When the call connects, it cancels that job,
 * shows the status text at 00:00 and starts the call timer. It joins the room with the token and
 * channel name from the arguments when a remote user joins, or when permission arrives for a call
 * that is already received. Views are found by id through a cache that is emptied when the view is
 * destroyed.
 */
package app.call.timer;

import kotlinx.coroutines.Job;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.HashMap;

import app.agora.call.CallDialogIds;
import app.agora.call.DialogIds;
import app.agora.call.DrawableIds;
import app.chat.session.ChatIdTargetUidMap3;
import app.chat.session.TypeChatIdTargetUidMap2;
import app.analytics.Analytics;
import app.analytics.CallEndReason;
import pb.Conversation;
import pb.User;

public class CallSendDialog extends VideoCallDialogBase {

    /**
     * Holds the job started in onViewCreated; onCallConnected cancels it. It is null until the
     * view has been created.
     */
    public Job timeoutJob;
    /**
     * Maps a view id to its view for findCachedView. It is created on first lookup and emptied in
     * onDestroyView, so lookups after a view rebuild start fresh.
     */
    public HashMap sendViewCache;
    public final int layoutId = DialogIds.dialog_video_call_send;

    /**
     * Each lazy calls requireArguments on its first getValue and keeps that result. The getters
     * must therefore run only once the fragment has its arguments.
     */
    public final kotlin.Lazy channelNameLazy = kotlin.LazyKt.lazy(new BundleStringProvider(0, this));
    public final kotlin.Lazy tokenLazy = kotlin.LazyKt.lazy(new BundleStringProvider(1, this));

    public final String getChannelName() {
        return (String) this.channelNameLazy.getValue();
    }

    public final String getToken() {
        return (String) this.tokenLazy.getValue();
    }

    @Override
    public View findCachedView(int i) {
        // Creates the map on first use, so clearCachedViews may find it still null.
        if (this.sendViewCache == null) {
            this.sendViewCache = new HashMap();
        }
        View view = (View) this.sendViewCache.get(Integer.valueOf(i));
        // A cached null counts as a miss, so an id that was not found is looked up again next
        // time.
        if (view == null) {
            View view2 = getView();
            // If there is no root view yet, it returns null without caching anything, so a later
            // call retries.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.sendViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Compares the latest stored copy of this call's message with the copy passed in the
        // arguments. Only a changed status whose number is above 2 schedules CheckCallMsgStatusJob
        // on the UI thread; a message missing from the view model is only skipped.
        Conversation.ChatMessage message = getChatViewModel().findMessage(getChatMessage());
        if (message != null) {
            Conversation.ChatCallStatus status = message.getContent().getCall().getStatus();
            Log.i("CALL", "call send dialog onActivityCreate status=" + status + " messageId=" + getChatMessage().getMessageId());
            if (getChatMessage().getContent().getCall().getStatus() != status) {
                if (status.getNumber() > 2) {
                    runOnUI(new CheckCallMsgStatusJob(this, status));
                }
            }
        }
    }

    @Override
    public Conversation.ChatMessage loadChatMessage() {
        try {
            // A malformed or missing payload is rethrown as IllegalStateException, so the dialog
            // never runs without a message.
            Conversation.ChatMessage parseFrom = Conversation.ChatMessage.parseFrom(requireArguments().getByteArray("chat_message"));
            return parseFrom;
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCallConnected() {
        super.onCallConnected();
        // This is null when onViewCreated never ran; otherwise the timeout job is stopped before
        // the timer starts.
        Job job = this.timeoutJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        // Hides the tip, shows the status view, resets it to 00:00 and then starts
        // CallTimerCoroutine on the UI thread.
        TextView textView = (TextView) findCachedView(CallDialogIds.tip);
        if (textView != null) {
            androidx.core.view.ViewKt.setGone(textView, true);
        }
        TextView textView2 = (TextView) findCachedView(CallDialogIds.status);
        textView2.setVisibility(0);
        TextView textView3 = (TextView) findCachedView(CallDialogIds.status);
        textView3.setText("00:00");
        runOnUI(new CallTimerCoroutine(this));
    }

    @Override
    public void cancelCall(Context context) {
        // Logs a cancel_call_send event tagged CallEndReason.Cancel, with the chat id and the id
        // of the message's user, before the base class ends the call.
        long chatId = getChatMessage().getChatId();
        User.UserInfo user = getChatMessage().getUser();
        Analytics.instance.track("cancel_call_send", new TypeChatIdTargetUidMap2(CallEndReason.Cancel, chatId, user.getUserId()));
        super.cancelCall(context);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Back presses and touches outside cannot close the dialog, so it closes only through the
        // call flow.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        Analytics.instance.track("view_call_send", new ChatIdTargetUidMap3(getChatMessage().getChatId(), getChatMessage().getReceiverId()));
        User.UserInfo receiver = getChatMessage().getReceiver();
        // The avatar is circle-cropped, with ic_recommend_more shown if loading fails.
        ImageView imageView2 = (ImageView) findCachedView(CallDialogIds.avatar);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageView2).load(receiver.getAvatarUrl()).circleCrop()).error(DrawableIds.ic_recommend_more)).into(imageView2);
        // The same avatar URL is loaded again, blurred, as the background, with bg_call shown on
        // failure.
        ImageView imageView3 = (ImageView) findCachedView(CallDialogIds.bg);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageView3).load(receiver.getAvatarUrl()).circleCrop()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25, 3))).error(DrawableIds.bg_call)).into(imageView3);
        TextView textView = (TextView) findCachedView(CallDialogIds.nickname);
        textView.setText(receiver.getNickname());
        // The job is kept so that onCallConnected can cancel it.
        this.timeoutJob = runOnUI(new CallTimeoutJob(this));
        TextView textView2 = (TextView) findCachedView(CallDialogIds.status);
        textView2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        Context context = getContext();
        if (context != null) {
            // Joins here only when the message's status is CallStatus_Received and the local user
            // is not yet in the room. In every other case, only the base-class work runs.
            if (getChatMessage().getContent().getCall().getStatus() != Conversation.ChatCallStatus.CallStatus_Received || this.localUserInRoom.get()) {
                return;
            }
            Log.i("AGORA/CALL", "on permission granted and status is received but current user not enter room yet");
            String token = getToken();
            String channelName = getChannelName();
            joinRoom(context, token, channelName);
        }
    }

    @Override
    public void onRemoteUserJoin(String str) {
        super.onRemoteUserJoin(str);
        Context context = getContext();
        if (context != null) {
            getChatMessage().getContent().getCall();
            // A remote user joining triggers the local join with the token and channel name from
            // the arguments, provided a context is still attached.
            String token = getToken();
            String channelName = getChannelName();
            joinRoom(context, token, channelName);
        }
    }

    @Override
    public void clearCachedViews() {
        HashMap hashMap = this.sendViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public boolean isOutgoingCall() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return layoutId;
    }

    @Override
    public String getAppId() {
        // The RTC app id comes from the rtc_appid argument, which becomes the empty string when
        // missing. createRtcEngine passes it as given to RtcEngine.create.
        String string = requireArguments().getString("rtc_appid", "");
        return string;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i("CALL", "on call send dialog show messageId=" + getChatMessage().getMessageId());
    }

    @Override
    public void onDestroyView() {
        // Clears the cache after the base teardown, so the next view hierarchy is looked up
        // afresh.
        super.onDestroyView();
        clearCachedViews();
    }

    @Override
    public FrameLayout getLocalContainer() {
        // Resolved through the view cache, so it is null when the dialog has no view.
        return (FrameLayout) findCachedView(CallDialogIds.localContainer);
    }

    @Override
    public FrameLayout getRemoteContainer() {
        return (FrameLayout) findCachedView(CallDialogIds.remoteContainer);
    }
}
