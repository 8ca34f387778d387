/*
 * Adds video to the base call dialog. It asks for audio, camera and storage permissions, and
 * builds the RTC engine with an event handler whose callbacks log and then pass work to the UI
 * thread. Once permission is granted, it turns on video with a 640x360, 30 fps, fixed-portrait
 * encoder and shows the local preview. Subclasses supply the local and remote containers and the
 * app id. Leave and offline events clear containers through RemoveLocalViewTask and
 * RemoveRemoteViewTask. The first decoded remote frame attaches the remote renderer. Video is
 * enabled only if rtcEngine is already set when onPermissionGranted runs.
 */
package app.call.timer;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.List;

import app.agora.call.CallDialog;
import app.agora.call.CallStringIds;
import app.agora.call.PermissionRefuseJob;
import app.agora.call.RtcEventHandler;
import app.permission.PermissionHelper;

public abstract class VideoCallDialogBase extends CallDialog {
    /**
     * Shared log tag for this class, its nested callbacks and the container tasks.
     */
    public final String logTag = "AGORA_VIDEO";
    /**
     * Cache for this class's findCachedView, filled lazily and emptied in clearCachedViews.
     */
    public HashMap videoViewCache;

    /**
     * Returns the layout for the local preview, or null when there is no view; the tasks that use
     * it check for null.
     */
    public abstract FrameLayout getLocalContainer();

    /**
     * Returns the layout for the remote video, or null without a view; both users of it check for
     * null.
     */
    public abstract FrameLayout getRemoteContainer();

    @Override
    public View findCachedView(int i) {
        if (this.videoViewCache == null) {
            this.videoViewCache = new HashMap();
        }
        View view = (View) this.videoViewCache.get(Integer.valueOf(i));
        // A cached null is treated as a miss and looked up again.
        if (view == null) {
            View view2 = getView();
            // No root view yet means null is returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.videoViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearCachedViews() {
        HashMap hashMap = this.videoViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so views of the old hierarchy are not returned later.
        clearCachedViews();
    }

    @Override
    public boolean isVideoCall() {
        return true;
    }

    @Override
    public void joinRoom(Context context, String str, String str2) {
        super.joinRoom(context, str, str2);
    }

    @Override
    public void requestCallPermissions() {
        // Without a context, nothing is requested and permissionHelper keeps its previous value.
        Context context = getContext();
        if (context != null) {
            String string2 = context.getString(CallStringIds.permission_req_make_a_call);
            // The list has four permissions: microphone and camera for the call, plus external
            // storage read and write.
            List list = kotlin.collections.CollectionsKt.listOf(new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});
            // On success, control goes back to onPermissionGranted, which subclasses extend to
            // enable video and join the room.
            kotlin.jvm.functions.Function0 onGranted = new kotlin.jvm.functions.Function0() {
                @Override
                public Object invoke() {
                    onPermissionGranted();
                    return kotlin.Unit.INSTANCE;
                }
            };
            // When some permission is refused, it logs an error and starts PermissionRefuseJob on
            // the UI thread.
            kotlin.jvm.functions.Function0 onInsufficient = new kotlin.jvm.functions.Function0() {
                @Override
                public Object invoke() {
                    Log.e("AGORA/CALL", "Permission insufficient!");
                    runOnUI(new PermissionRefuseJob(VideoCallDialogBase.this));
                    return kotlin.Unit.INSTANCE;
                }
            };
            this.permissionHelper = new PermissionHelper(this, context, string2, list, onGranted, onInsufficient, 0, 64);
        }
    }

    @Override
    public RtcEngine createRtcEngine() {
        // Returns null both when there is no context and when anything below throws, so callers
        // must handle a missing engine.
        Context context = getContext();
        RtcEngine rtcEngine = null;
        if (context != null) {
            try {
                String appId = getAppId();
                // Each engine event is routed to one callback object that holds this dialog. Most
                // of them log and then post work to the UI thread, because they go on to touch
                // views or dialog state.
                RtcEventHandler rtcEventHandler = new RtcEventHandler();
                rtcEventHandler.errorCallback = new ErrorCallback(this);
                rtcEventHandler.tokenPrivilegeExpireCallback = new TokenExpireCallback(this);
                rtcEventHandler.networkQualityCallback = new NetworkQualityLogger(this);
                rtcEventHandler.onJoinSuccessCallback = new JoinChannelLogger(this);
                rtcEventHandler.onLeaveChannelCallback = new LeaveChannelLogger(this);
                rtcEventHandler.onUserJoinedCallback = new RemoteJoinLogger(this);
                rtcEventHandler.onUserOfflineCallback = new RemoteLeftLogger(this);
                rtcEventHandler.firstRemoteVideoDecodedCallback = new RemoteVideoFrameLogger(this);
                rtcEventHandler.remoteVideoStateCallback = new RemoteStateLogger(this);
                // The app id comes from the subclass, and the handler is passed in at creation, so
                // events are delivered from the first moment.
                rtcEngine = RtcEngine.create(context, appId, rtcEventHandler);
            } catch (Exception e) {
                // The exception is logged at info level and swallowed, leaving rtcEngine null for
                // the caller.
                Log.i(logTag, "create engine failed e -> " + e.getMessage(), null);
            }
        }
        return rtcEngine;
    }

    @Override
    public void onPermissionGranted() {
        // The base work runs first; the video steps below depend on rtcEngine already being set.
        super.onPermissionGranted();
        RtcEngine rtcEngine2 = this.rtcEngine;
        if (rtcEngine2 != null) {
            rtcEngine2.enableVideo();
            // The encoder is VD_640x360 at 30 fps, with the orientation fixed to portrait.
            rtcEngine2.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
            Log.d(this.logTag, "enable video before join channel");
            // Starts the local preview on the UI thread only after video has been enabled on the
            // engine.
            runOnUI(new LocalVideoSetupTask(null));
        }
    }

    /** Puts the local camera preview into the local container. */
    @kotlin.coroutines.jvm.internal.DebugMetadata(c = "pub.fury.im.agora.video.VideoCallDialog$onPermissionGrant$2", f = "VideoCallDialog.kt", l = {}, m = "invokeSuspend")
    final class LocalVideoSetupTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
        // Set by create from the launch argument; the body takes its context from the dialog
        // instead.
        public Context context;

        LocalVideoSetupTask(kotlin.coroutines.Continuation completion) {
            super(2, completion);
        }

        @Override
        public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
            LocalVideoSetupTask task = new LocalVideoSetupTask(completion);
            task.context = (Context) obj;
            return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) task;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Rethrows a failure passed in on resume before any setup.
            kotlin.ResultKt.throwOnFailure(obj);
            VideoCallDialogBase videoCallDialogBase = VideoCallDialogBase.this;
            FrameLayout localContainer = videoCallDialogBase.getLocalContainer();
            RtcEngine rtcEngine = videoCallDialogBase.rtcEngine;
            // Re-checks the engine and the context, since the task runs after being scheduled and
            // either may be gone by then.
            if (rtcEngine != null) {
                Context context = videoCallDialogBase.getContext();
                if (context != null) {
                    if (localContainer != null) {
                        androidx.core.view.ViewKt.setVisible(localContainer, true);
                    }
                    SurfaceView rendererView = RtcEngine.CreateRendererView(context);
                    // Puts this surface above other SurfaceViews in the window, so the local
                    // preview can sit on top of the remote renderer.
                    rendererView.setZOrderMediaOverlay(true);
                    if (localContainer != null) {
                        // -1 for both sizes is MATCH_PARENT, so the preview fills the container.
                        localContainer.addView(rendererView, new FrameLayout.LayoutParams(-1, -1));
                    }
                    // Binds the renderer as the local canvas even when the container was null and
                    // the view was not added.
                    rtcEngine.setupLocalVideo(new VideoCanvas(rendererView, 1, 0));
                    Log.d(videoCallDialogBase.logTag, "local user -> set local video success!");
                }
            }
            return kotlin.Unit.INSTANCE;
        }

        @Override
        public final Object invoke(Object obj, Object completion) {
            return ((LocalVideoSetupTask) (Object) create(obj, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    /** Engine error callback; hands the error code to the dialog. */
    public static final class ErrorCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final VideoCallDialogBase dialog;

        public ErrorCallback(VideoCallDialogBase dialog) {
            super(1);
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object obj) {
            // The error code arrives boxed as a Number and is unboxed before
            // DelayedErrorExitCoroutine receives it on the UI thread.
            int code = ((Number) obj).intValue();
            dialog.runOnUI(new DelayedErrorExitCoroutine(dialog, code));
            return kotlin.Unit.INSTANCE;
        }
    }

    /** Token expiry callback; receives the token. */
    public static final class TokenExpireCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final VideoCallDialogBase dialog;

        public TokenExpireCallback(VideoCallDialogBase dialog) {
            super(1);
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object obj) {
            // Whatever value is passed, expiry starts MaxDurationExitCoroutine on the UI thread.
            dialog.runOnUI(new MaxDurationExitCoroutine(dialog));
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Receives three boxed ints (uid, transmit quality, receive quality) and only logs them.
     */
    public static final class NetworkQualityLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
        public final VideoCallDialogBase dialog;

        public NetworkQualityLogger(VideoCallDialogBase dialog) {
            super(3);
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3) {
            int uid = ((Number) obj).intValue();
            int tx = ((Number) obj2).intValue();
            int rx = ((Number) obj3).intValue();
            Log.d(dialog.logTag, "network quality uid -> " + uid + " tx -> " + tx + " rx -> " + rx);
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Handles the local join: it logs the channel and uid, then runs onLocalUserJoined on the
     * activity's UI thread.
     */
    public static final class JoinChannelLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public final VideoCallDialogBase dialog;

        public JoinChannelLogger(VideoCallDialogBase dialog) {
            super(2);
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            String channel = (String) obj;
            int uid = ((Number) obj2).intValue();
            Log.d(dialog.logTag, "local user join channel uid : " + uid + " channel : " + channel);
            // requireActivity throws IllegalStateException if the dialog is detached when the
            // event arrives; the same holds for every callback below that posts to the UI thread.
            dialog.requireActivity().runOnUiThread(dialog::onLocalUserJoined);
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Handles the local leave: it logs the engine stats, then posts LocalLeaveRunnable, which
     * starts RemoveLocalViewTask.
     */
    public static final class LeaveChannelLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final VideoCallDialogBase dialog;

        public LeaveChannelLogger(VideoCallDialogBase dialog) {
            super(1);
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object obj) {
            IRtcEngineEventHandler.RtcStats rtcStats = (IRtcEngineEventHandler.RtcStats) obj;
            Log.d(dialog.logTag, "local user leave channel status -> " + rtcStats);
            dialog.requireActivity().runOnUiThread(new LocalLeaveRunnable(this));
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Handles a remote join: it logs the uid and passes it as a decimal string to onRemoteUserJoin
     * on the UI thread.
     */
    public static final class RemoteJoinLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final VideoCallDialogBase dialog;

        public RemoteJoinLogger(VideoCallDialogBase dialog) {
            super(1);
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object obj) {
            int uid = ((Number) obj).intValue();
            Log.d(dialog.logTag, "remote user join channel uid -> " + uid);
            // The uid is captured by the lambda, so it must be the effectively final local taken
            // from the argument.
            dialog.requireActivity().runOnUiThread(() -> dialog.onRemoteUserJoin(String.valueOf(uid)));
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Handles a remote user going offline. The reason code is only logged, and every reason leads
     * to the same RemoteLeaveRunnable.
     */
    public static final class RemoteLeftLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public final VideoCallDialogBase dialog;

        public RemoteLeftLogger(VideoCallDialogBase dialog) {
            super(2);
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            int uid = ((Number) obj).intValue();
            int reason = ((Number) obj2).intValue();
            Log.d(dialog.logTag, "remote user -> " + uid + " left reason -> " + reason);
            dialog.requireActivity().runOnUiThread(new RemoteLeaveRunnable(this));
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Handles the first decoded remote frame. It posts RemoteVideoSetupRunnable with the uid so
     * that the renderer is bound to that user.
     */
    public static final class RemoteVideoFrameLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public final VideoCallDialogBase dialog;

        public RemoteVideoFrameLogger(VideoCallDialogBase dialog) {
            super(1);
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object obj) {
            int uid = ((Number) obj).intValue();
            Log.d(dialog.logTag, "remote user -> " + uid + " video come and begin encoding");
            dialog.requireActivity().runOnUiThread(new RemoteVideoSetupRunnable(this, uid));
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Handles remote video state changes by logging the uid and state, with no other effect.
     */
    public static final class RemoteStateLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
        public final VideoCallDialogBase dialog;

        public RemoteStateLogger(VideoCallDialogBase dialog) {
            super(2);
            this.dialog = dialog;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            int uid = ((Number) obj).intValue();
            int state = ((Number) obj2).intValue();
            Log.d(dialog.logTag, "remote user -> " + uid + " state changed to -> " + state);
            return kotlin.Unit.INSTANCE;
        }
    }
}
