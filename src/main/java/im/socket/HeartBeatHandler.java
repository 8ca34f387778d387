/*
 * Heartbeat listener that casts each incoming value to a HeartBeatResponse, wraps it in a
 * HeartBeatContinuation and passes it to the activity's runOnUI, then returns Unit without
 * waiting. A value of any other type fails the cast with ClassCastException.
 */
package im.socket;

import pb.Default;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import pub.fury.im.imsdk.impl.IMBaseActivity;

public final class HeartBeatHandler extends Lambda implements Function1 {
    public final IMBaseActivity activity;

    public HeartBeatHandler(IMBaseActivity iMBaseActivity) {
        super(1);
        this.activity = iMBaseActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Default.HeartBeatResponse response = (Default.HeartBeatResponse) obj;
        this.activity.runOnUI(new HeartBeatContinuation(this, response, null));
        return Unit.INSTANCE;
    }
}
