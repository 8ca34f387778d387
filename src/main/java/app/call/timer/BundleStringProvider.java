/*
 * Returns one of two string arguments of a CallSendDialog when invoked, so that CallSendDialog can
 * wrap each one in a lazy value that reads the argument bundle only on first use.
 */
package app.call.timer;

/** Reads the channel name (index 0) or the token (index 1) from the dialog arguments. */
public final class BundleStringProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final Object owner;

    public BundleStringProvider(int i, Object obj) {
        super(0);
        this.index = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        if (i == 0) {
            // A missing key gives the empty string, never null.
            return ((CallSendDialog) this.owner).requireArguments().getString("channelName", "");
        } else if (i == 1) {
            return ((CallSendDialog) this.owner).requireArguments().getString("token", "");
        } else {
            // Any index other than 0 or 1 ends here, and throwing null raises a
            // NullPointerException.
            throw null;
        }
    }
}
