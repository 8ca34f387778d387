/*
 * Message listener that casts each incoming value to a Response, wraps it in a MessageContinuation
 * and passes it to the activity's runOnUI, returning Unit without waiting for it.
 */
package im.socket;

import net.ixvevel.Response;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import pub.fury.im.imsdk.impl.IMBaseActivity;

public final class MessageHandler extends Lambda implements Function1 {
    public final IMBaseActivity activity;

    public MessageHandler(IMBaseActivity iMBaseActivity) {
        super(1);
        this.activity = iMBaseActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Response message = (Response) obj;
        this.activity.runOnUI(new MessageContinuation(this, message, null));
        return Unit.INSTANCE;
    }
}
