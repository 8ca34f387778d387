/*
 * A coroutine body that removes every child of the dialog's remote container, hides the container
 * and logs the removal. LocalLeaveRunnable starts it through runOnUI after the local user leaves
 * the channel. create builds a fresh copy that carries the launch argument cast to Context. invoke
 * runs that copy's invokeSuspend at once. The body has no suspension point, so it finishes in that
 * one call.
 */
package app.call.timer;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** Clears and hides the remote container once the local user has left the channel. */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "pub.fury.im.agora.video.VideoCallDialog$removeLocalView$1", f = "VideoCallDialog.kt", l = {}, m = "invokeSuspend")
public final class RemoveLocalViewTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Context context;
    // The dialog whose container is cleared; copies made by create share it.
    public final VideoCallDialogBase host;

    public RemoveLocalViewTask(VideoCallDialogBase videoCallDialogBase, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.host = videoCallDialogBase;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        RemoveLocalViewTask removeLocalViewTask = new RemoveLocalViewTask(this.host, completion);
        removeLocalViewTask.context = (Context) obj;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) removeLocalViewTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure passed in on resume before any view is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        FrameLayout remoteContainer = this.host.getRemoteContainer();
        // Both steps are skipped when the dialog has no view and the container is null; the log
        // line still runs.
        if (remoteContainer != null) {
            remoteContainer.removeAllViews();
        }
        if (remoteContainer != null) {
            androidx.core.view.ViewKt.setVisible(remoteContainer, false);
        }
        Log.d(this.host.logTag, "->> remove local view!!");
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Creates a new instance for each launch, so one task object can be started more than
        // once.
        return ((RemoveLocalViewTask) (Object) create(obj, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
