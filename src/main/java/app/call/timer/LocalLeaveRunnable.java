/*
 * Runs on the UI thread after the engine reports that the local user left the channel, and starts
 * RemoveLocalViewTask through the dialog's runOnUI.
 */
package app.call.timer;

public final class LocalLeaveRunnable implements Runnable {
    public final VideoCallDialogBase.LeaveChannelLogger owner;

    public LocalLeaveRunnable(VideoCallDialogBase.LeaveChannelLogger leaveChannelLogger) {
        this.owner = leaveChannelLogger;
    }

    @Override
    public final void run() {
        VideoCallDialogBase videoCallDialogBase = this.owner.dialog;
        videoCallDialogBase.runOnUI(new RemoveLocalViewTask(videoCallDialogBase, null));
    }
}
