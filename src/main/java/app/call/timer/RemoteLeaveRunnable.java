/*
 * Runs on the UI thread when the engine reports a remote user offline. It starts
 * RemoveRemoteViewTask through runOnUI, then calls the dialog's onRemoteUserLeave directly.
 */
package app.call.timer;

public final class RemoteLeaveRunnable implements Runnable {
    public final VideoCallDialogBase.RemoteLeftLogger owner;

    public RemoteLeaveRunnable(VideoCallDialogBase.RemoteLeftLogger remoteLeftLogger) {
        this.owner = remoteLeftLogger;
    }

    @Override
    public final void run() {
        VideoCallDialogBase videoCallDialogBase = this.owner.dialog;
        videoCallDialogBase.runOnUI(new RemoveRemoteViewTask(videoCallDialogBase, null));
        this.owner.dialog.onRemoteUserLeave();
    }
}
