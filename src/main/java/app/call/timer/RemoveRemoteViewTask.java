/*
 * A coroutine body that removes every child of the dialog's local container, hides the container
 * and logs the removal. RemoteLeaveRunnable starts it through runOnUI when a remote user goes
 * offline. create makes a fresh copy holding the launch argument cast to Context, and invoke runs
 * that copy's invokeSuspend straight away. The body never suspends, so it completes in that call.
 */
package app.call.timer;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** Clears and hides the local container once the remote user has left. */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "pub.fury.im.agora.video.VideoCallDialog$removeRemoteView$1", f = "VideoCallDialog.kt", l = {}, m = "invokeSuspend")
public final class RemoveRemoteViewTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Context context;
    // The dialog whose local container is cleared; it is passed to every copy made by create.
    public final VideoCallDialogBase host;

    public RemoveRemoteViewTask(VideoCallDialogBase videoCallDialogBase, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.host = videoCallDialogBase;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        RemoveRemoteViewTask removeRemoteViewTask = new RemoveRemoteViewTask(this.host, completion);
        removeRemoteViewTask.context = (Context) obj;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) removeRemoteViewTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in on resume is rethrown here, before any view work.
        kotlin.ResultKt.throwOnFailure(obj);
        FrameLayout localContainer = this.host.getLocalContainer();
        // A null container, as when the dialog has no view, skips both steps but still logs.
        if (localContainer != null) {
            localContainer.removeAllViews();
        }
        if (localContainer != null) {
            androidx.core.view.ViewKt.setVisible(localContainer, false);
        }
        Log.d(this.host.logTag, "->> remove remote view!!");
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Each invoke builds and runs its own instance via create.
        return ((RemoveRemoteViewTask) (Object) create(obj, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
