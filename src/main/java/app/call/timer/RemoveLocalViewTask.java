package app.call.timer;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** Clears and hides the remote container once the local user has left the channel. */
@k0.q.k.a.e(c = "pub.fury.im.agora.video.VideoCallDialog$removeLocalView$1", f = "VideoCallDialog.kt", l = {}, m = "invokeSuspend")
public final class RemoveLocalViewTask extends k0.q.k.a.h_2 implements k0.t.b.p {
    public Context context;
    public final VideoCallDialogBase host;

    public RemoveLocalViewTask(VideoCallDialogBase videoCallDialogBase, k0.q.d_2 completion) {
        super(2, completion);
        this.host = videoCallDialogBase;
    }

    @Override
    public final k0.q.d_2<k0.n> f(Object obj, k0.q.d_2<?> completion) {
        RemoveLocalViewTask removeLocalViewTask = new RemoveLocalViewTask(this.host, completion);
        removeLocalViewTask.context = (Context) obj;
        return (k0.q.d_2<k0.n>) (k0.q.d_2) removeLocalViewTask;
    }

    @Override
    public final Object h(Object obj) {
        d.a.a.b.i.d_2.m2(obj);
        FrameLayout remoteContainer = this.host.getRemoteContainer();
        if (remoteContainer != null) {
            // Drops the renderer views added by RemoteVideoSetupRunnable.
            remoteContainer.removeAllViews();
        }
        if (remoteContainer != null) {
            e0.b.k.q.B0(remoteContainer, false);
        }
        Log.d(this.host.logTag, "->> remove local view!!");
        return k0.n.a;
    }

    @Override
    public final Object K(Object obj, Object completion) {
        return ((RemoveLocalViewTask) (Object) f(obj, (k0.q.d_2) completion)).h(k0.n.a);
    }
}
