/*
 * Cancellation signal for a request, typed as CancellationException so handlers of that type catch
 * it; neither constructor passes a message.
 */
package im.socket;

import java.io.Serializable;
import java.util.concurrent.CancellationException;

import net.ixvevel.Packet;

public final class RequestCancelException extends CancellationException implements Serializable {
    public RequestCancelException(Packet packet, int flags) {
        int packetDefault = flags & 1;
    }

    public RequestCancelException(Packet packet) {
    }
}
