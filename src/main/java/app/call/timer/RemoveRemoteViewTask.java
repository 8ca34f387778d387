package app.call.timer;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** Clears and hides the local container once the remote user has left. */
@k0.q.k.a.e(c = "pub.fury.im.agora.video.VideoCallDialog$removeRemoteView$1", f = "VideoCallDialog.kt", l = {}, m = "invokeSuspend")
public final class RemoveRemoteViewTask extends k0.q.k.a.h_2 implements k0.t.b.p {
    public Context context;
    public final VideoCallDialogBase host;

    public RemoveRemoteViewTask(VideoCallDialogBase videoCallDialogBase, k0.q.d_2 completion) {
        super(2, completion);
        this.host = videoCallDialogBase;
    }

    @Override
    public final k0.q.d_2<k0.n> f(Object obj, k0.q.d_2<?> completion) {
        RemoveRemoteViewTask removeRemoteViewTask = new RemoveRemoteViewTask(this.host, completion);
        removeRemoteViewTask.context = (Context) obj;
        return (k0.q.d_2<k0.n>) (k0.q.d_2) removeRemoteViewTask;
    }

    @Override
    public final Object h(Object obj) {
        d.a.a.b.i.d_2.m2(obj);
        FrameLayout localContainer = this.host.getLocalContainer();
        if (localContainer != null) {
            // Drops the renderer added by LocalVideoSetupTask.
            localContainer.removeAllViews();
        }
        if (localContainer != null) {
            e0.b.k.q.B0(localContainer, false);
        }
        Log.d(this.host.logTag, "->> remove remote view!!");
        return k0.n.a;
    }

    @Override
    public final Object K(Object obj, Object completion) {
        return ((RemoveRemoteViewTask) (Object) f(obj, (k0.q.d_2) completion)).h(k0.n.a);
    }
}
