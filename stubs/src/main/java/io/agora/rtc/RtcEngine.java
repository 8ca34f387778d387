// Stand-in for the Agora RTC SDK's io.agora.rtc.RtcEngine (not served; the real engine is a device-bound
// media service). It carries no media: engines that join the same channel name in this process form a
// channel and see each other join, mute, send video and leave, through the IRtcEngineEventHandler
// callbacks, delivered on the main looper. Only the members the calls use are here.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int USER_OFFLINE_QUIT = 0;
    private static final int REMOTE_STATE_STOPPED = 0;
    private static final int REMOTE_STATE_DECODING = 2;
    private static final int REMOTE_AUDIO_REASON_REMOTE_MUTED = 5;
    private static final int REMOTE_AUDIO_REASON_REMOTE_UNMUTED = 6;
    private static final int REMOTE_VIDEO_REASON_REMOTE_OFFLINE = 7;

    /** Channel name to the engines in it, in the order they joined. */
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    /** Engines told to leave (their channel, or before ever joining) since they last joined; destroy() releases these. */
    private static final List<RtcEngine> left = new ArrayList<>();
    private static int nextUid = 1000;

    private final IRtcEngineEventHandler handler;
    private volatile boolean released;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean audioMuted;
    private boolean videoEnabled;
    private VideoEncoderConfiguration videoConfig =
            new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, null, 0, null);

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    /**
     * The SDK keeps one engine a process and releases it here. Several parties may share this process,
     * so this releases the engines that have left their channel: their pending callbacks are dropped
     * and they take no more calls; engines still in a channel stay.
     */
    public static synchronized void destroy() {
        for (RtcEngine engine : left) {
            engine.released = true;
        }
        left.clear();
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** Every channel here is a call in which all users talk. */
    public int setChannelProfile(int profile) {
        return 0;
    }

    /** A uid of 0 lets the engine give one. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (released) return ERR_NOT_INITIALIZED;
            if (channel != null) return ERR_JOIN_CHANNEL_REJECTED;
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : nextUid++;
            joinedAt = SystemClock.elapsedRealtime();
            left.remove(this);
            List<RtcEngine> members = channels.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                channels.put(channelName, members);
            }
            final String joined = channelName;
            final int self = uid;
            post(this, h -> h.onJoinChannelSuccess(joined, self, 0));
            if (!audioMuted) post(this, h -> h.onFirstLocalAudioFramePublished(0));
            for (RtcEngine other : members) {
                final int otherUid = other.uid;
                post(this, h -> h.onUserJoined(otherUid, 0));
                post(other, h -> h.onUserJoined(self, 0));
                if (other.audioMuted) post(this, h -> h.onRemoteAudioStateChanged(otherUid, REMOTE_STATE_STOPPED, REMOTE_AUDIO_REASON_REMOTE_MUTED, 0));
                if (audioMuted) post(other, h -> h.onRemoteAudioStateChanged(self, REMOTE_STATE_STOPPED, REMOTE_AUDIO_REASON_REMOTE_MUTED, 0));
                if (other.videoEnabled) other.sendVideoTo(this);
                if (videoEnabled) sendVideoTo(other);
            }
            members.add(this);
            return 0;
        }
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (released) return ERR_NOT_INITIALIZED;
            if (channel == null) {
                if (!left.contains(this)) left.add(this);
                return 0;
            }
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            if (members.isEmpty()) channels.remove(channel);
            final int self = uid;
            for (RtcEngine other : members) {
                if (videoEnabled) post(other, h -> h.onRemoteVideoStateChanged(self, REMOTE_STATE_STOPPED, REMOTE_VIDEO_REASON_REMOTE_OFFLINE, 0));
                post(other, h -> h.onUserOffline(self, USER_OFFLINE_QUIT));
            }
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            post(this, h -> h.onLeaveChannel(stats));
            channel = null;
            left.add(this);
            return 0;
        }
    }

    /** The other users in the channel hear this user stop or start. */
    public int muteLocalAudioStream(boolean muted) {
        synchronized (RtcEngine.class) {
            if (released) return ERR_NOT_INITIALIZED;
            if (muted == audioMuted) return 0;
            audioMuted = muted;
            final int self = uid;
            final int reason = muted ? REMOTE_AUDIO_REASON_REMOTE_MUTED : REMOTE_AUDIO_REASON_REMOTE_UNMUTED;
            final int state = muted ? REMOTE_STATE_STOPPED : REMOTE_STATE_DECODING;
            for (RtcEngine other : others()) {
                post(other, h -> h.onRemoteAudioStateChanged(self, state, reason, 0));
            }
            return 0;
        }
    }

    /** No sound is played here, so the audio route has nothing to switch. */
    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    /** Sends the camera to the channel from now on, and takes the others' video. */
    public int enableVideo() {
        synchronized (RtcEngine.class) {
            if (released) return ERR_NOT_INITIALIZED;
            if (videoEnabled) return 0;
            videoEnabled = true;
            for (RtcEngine other : others()) {
                sendVideoTo(other);
            }
            return 0;
        }
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        videoConfig = config;
        return 0;
    }

    /** No frames flow here: the renderer views stay blank. */
    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    private List<RtcEngine> others() {
        List<RtcEngine> others = new ArrayList<>();
        List<RtcEngine> members = channel == null ? null : channels.get(channel);
        if (members != null) {
            for (RtcEngine engine : members) {
                if (engine != this) others.add(engine);
            }
        }
        return others;
    }

    private void sendVideoTo(RtcEngine receiver) {
        final int self = uid;
        final VideoEncoderConfiguration.VideoDimensions size = videoConfig.dimensions;
        post(receiver, h -> h.onRemoteVideoStateChanged(self, REMOTE_STATE_DECODING, 0, 0));
        post(receiver, h -> h.onFirstRemoteVideoDecoded(self, size.width, size.height, 0));
    }

    private interface Event {
        void deliver(IRtcEngineEventHandler handler);
    }

    private static void post(RtcEngine engine, Event event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!engine.released) event.deliver(engine.handler);
        });
    }
}
