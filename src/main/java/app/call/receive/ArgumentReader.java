/*
 * Returns one string argument of a CallSendDialog when invoked: which 0 reads "channelName", 1
 * reads "token", each defaulting to an empty string, and any other value throws a
 * NullPointerException.
 */
package app.call.receive;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentReader extends Lambda implements Function0 {
    public final int which;
    public final Object owner;

    public ArgumentReader(int which, Object owner) {
        super(0);
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.which;
        if (i == 0) {
            return ((CallSendDialog) this.owner).requireArguments().getString("channelName", "");
        } else if (i == 1) {
            return ((CallSendDialog) this.owner).requireArguments().getString("token", "");
        } else {
            throw null;
        }
    }
}
