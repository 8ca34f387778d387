/*
 * An ApiError built with a null message and the value 1; the no-argument form delegates with a
 * null packet.
 */
package im.socket;

import pub.fury.lib.meta.ApiError;
import net.ixvevel.Packet;

public final class NullRequestException extends ApiError {
    public NullRequestException() {
        this(null);
    }

    public NullRequestException(Packet packet) {
        super(null, 1);
    }
}
