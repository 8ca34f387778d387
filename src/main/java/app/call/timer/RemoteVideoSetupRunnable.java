/*
 * Shows the first decoded remote video stream in the dialog's remote container. It makes the
 * container visible, adds a new engine renderer view that fills it, and binds that view to the
 * remote uid with setupRemoteVideo. RemoteVideoFrameLogger posts it to the UI thread with the uid
 * it was given.
 */
package app.call.timer;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public final class RemoteVideoSetupRunnable implements Runnable {
    public final VideoCallDialogBase.RemoteVideoFrameLogger owner;
    /**
     * The engine uid of the remote user whose video is bound.
     */
    public final int uid;

    public RemoteVideoSetupRunnable(VideoCallDialogBase.RemoteVideoFrameLogger remoteVideoFrameLogger, int i) {
        this.owner = remoteVideoFrameLogger;
        this.uid = i;
    }

    @Override
    public final void run() {
        VideoCallDialogBase videoCallDialogBase = this.owner.dialog;
        int i = this.uid;
        FrameLayout remoteContainer = videoCallDialogBase.getRemoteContainer();
        RtcEngine rtcEngine = videoCallDialogBase.rtcEngine;
        // Does nothing if the engine was never created or the dialog has lost its context.
        if (rtcEngine != null) {
            Context context = videoCallDialogBase.getContext();
            if (context != null) {
                if (remoteContainer != null) {
                    remoteContainer.setVisibility(View.VISIBLE);
                }
                SurfaceView rendererView = RtcEngine.CreateRendererView(context);
                // With a null container, the renderer is still bound to the uid but is placed in
                // no layout.
                if (remoteContainer != null) {
                    // Both sizes are -1, which is MATCH_PARENT, so the renderer fills the
                    // container.
                    remoteContainer.addView(rendererView, new FrameLayout.LayoutParams(-1, -1));
                }
                rtcEngine.setupRemoteVideo(new VideoCanvas(rendererView, 1, i));
                Log.d(videoCallDialogBase.logTag, "remote user -> " + i + " set remote video success!");
            }
        }
    }
}
