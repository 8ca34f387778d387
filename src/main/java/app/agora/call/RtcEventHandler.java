/*
 * Adapts the Agora RTC engine's event interface to Kotlin function fields that the caller sets.
 * Each handled event reads its field once into a local and invokes it only when it is non-null,
 * forwarding a subset of the engine's arguments. An unset field makes that event a no-op. The
 * first remote video frame, first local video frame and remote audio state events are ignored
 * whatever is set.
 */
package app.agora.call;

import io.agora.rtc.IRtcEngineEventHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Forwards RTC engine events to whichever callbacks are set.
public final class RtcEventHandler extends IRtcEngineEventHandler {
    /**
     * Receives the channel name and the local uid; the elapsed time is dropped.
     */
    public Function2<? super String, ? super Integer, Unit> onJoinSuccessCallback;
    public Function1<? super RtcStats, Unit> onLeaveChannelCallback;
    /**
     * Receives the uid and the engine's offline reason code.
     */
    public Function2<? super Integer, ? super Integer, Unit> onUserOfflineCallback;
    public Function1<? super Integer, Unit> onUserJoinedCallback;
    public Function1<? super Integer, Unit> firstRemoteVideoDecodedCallback;
    /**
     * Receives the uid and the state code; the reason code is dropped.
     */
    public Function2<? super Integer, ? super Integer, Unit> remoteVideoStateCallback;
    public Function0<Unit> firstLocalAudioPublishedCallback;
    public Function1<? super String, Unit> tokenPrivilegeExpireCallback;
    public Function1<? super Integer, Unit> errorCallback;
    /**
     * Receives the uid, then the transmit quality, then the receive quality.
     */
    public Function3<? super Integer, ? super Integer, ? super Integer, Unit> networkQualityCallback;

    @Override
    public void onError(int err) {
        // Copying the field to a local means the null check and the call use the same value, even
        // if the field is reassigned in between.
        Function1<? super Integer, Unit> function1 = errorCallback;
        if (function1 != null) {
            function1.invoke(err);
        }
    }

    @Override
    public void onFirstLocalAudioFramePublished(int elapsed) {
        // Fires with no arguments; the elapsed time is discarded.
        Function0<Unit> function0 = firstLocalAudioPublishedCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        // Only the uid is forwarded; the width, height and elapsed time are not.
        Function1<? super Integer, Unit> function1 = firstRemoteVideoDecodedCallback;
        if (function1 != null) {
            function1.invoke(uid);
        }
    }

    /**
     * Empty, so first remote frames produce no callback; remote video shows up through
     * onFirstRemoteVideoDecoded instead.
     */
    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Function2<? super String, ? super Integer, Unit> function2 = onJoinSuccessCallback;
        if (function2 != null) {
            function2.invoke(channel, uid);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        Function1<? super RtcStats, Unit> function1 = onLeaveChannelCallback;
        if (function1 != null) {
            function1.invoke(stats);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        Function3<? super Integer, ? super Integer, ? super Integer, Unit> function3 = networkQualityCallback;
        if (function3 != null) {
            function3.invoke(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        Function2<? super Integer, ? super Integer, Unit> function2 = remoteVideoStateCallback;
        if (function2 != null) {
            function2.invoke(uid, state);
        }
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        // Forwards the expiring token string as the engine passed it.
        Function1<? super String, Unit> function1 = tokenPrivilegeExpireCallback;
        if (function1 != null) {
            function1.invoke(token);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // uid 0 is not reported
        if (uid != 0) {
            Function1<? super Integer, Unit> function1 = onUserJoinedCallback;
            if (function1 != null) {
                function1.invoke(uid);
            }
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        Function2<? super Integer, ? super Integer, Unit> function2 = onUserOfflineCallback;
        if (function2 != null) {
            function2.invoke(uid, reason);
        }
    }
}
