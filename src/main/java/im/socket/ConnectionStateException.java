/*
 * Checked exception whose message embeds the given state, e.g. state 4 gives "Connection error.
 * State : 4".
 */
package im.socket;

import java.io.Serializable;

public final class ConnectionStateException extends Exception implements Serializable {
    public ConnectionStateException(int connectionState) {
        super("Connection error. State : " + connectionState);
    }
}
