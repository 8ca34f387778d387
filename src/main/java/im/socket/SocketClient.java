/*
 * Wraps one TCP socket with an integer connection state and reports each state change to a
 * listener; as a Task, executing it disconnects. ConnectContinuation opens the socket, stores it
 * here and sets state 1, then 2, or 4 on error, through changeState. execute shuts the socket down
 * and always ends in state 3. isRunning, which both paths check first, requires a stored,
 * connected socket with neither direction shut down and state 2.
 */
package im.socket;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;

import app.im.chat.Task;

public final class SocketClient implements Task {
    public final String tagPrefix;
    public Socket socket;
    public final OnStateChangeListener stateListener;
    /**
     * Starts at 0 before any connect; changeState and setState both write it and notify the
     * listener in the same step.
     */
    public int state;

    public SocketClient(OnStateChangeListener onStateChangeListener) {
        this.stateListener = onStateChangeListener;
        this.state = 0;
        // Each instance takes its log tag from a shared counter, e.g. a counter value of 7 after
        // the increment gives OKTCP7.
        StringBuilder builder = new StringBuilder("OKTCP");
        builder.append(Task.IdHolder.idCounter.incrementAndGet());
        this.tagPrefix = builder.toString();
    }

    /**
     * Static twin of setState, used by ConnectContinuation; the state is written before the
     * listener runs, so a listener reading client.state sees the new value.
     */
    public static final void changeState(SocketClient client, int state) {
        client.state = state;
        client.stateListener.onStateChange(state);
    }

    public final void setState(int i) {
        this.state = i;
        this.stateListener.onStateChange(i);
    }

    @Override
    public boolean isRunning() {
        Socket socket = this.socket;
        int i = this.state;
        boolean running = false;
        // 2: connected
        if (socket != null && socket.isConnected()) {
            if (i == 2 && !socket.isInputShutdown() && !socket.isOutputShutdown()) {
                running = true;
            }
        }
        return running;
    }

    @Override
    public void execute() {
        // Disconnecting a client that is not running still reports state 3, so listeners get a
        // final disconnected event either way.
        if (!isRunning()) {
            Log.i(this.tagPrefix, "already disconnected, abort");
            // 3: disconnected
            setState(3);
            return;
        }
        Socket socket = this.socket;
        if (socket != null && !socket.isClosed() && socket.isConnected()) {
            Log.i(this.tagPrefix, "disconnecting");

            // Each shutdown step catches its own IOException, so a failure in one does not skip
            // the steps after it.
            try {
                socket.shutdownInput();
                Log.i(this.tagPrefix, "shutdown input");
            } catch (IOException e) {
                Log.i(this.tagPrefix, new StringBuilder("shutdown input error: ").append(e.getLocalizedMessage()).toString());
            }

            try {
                socket.shutdownOutput();
                Log.i(this.tagPrefix, "shutdown output");
            } catch (IOException e) {
                Log.i(this.tagPrefix, new StringBuilder("shutdown output error: ").append(e.getLocalizedMessage()).toString());
            }

            try {
                socket.close();
                Log.i(this.tagPrefix, "close socket done");
                // The socket is cleared only after a successful close; if close throws, the old
                // socket stays stored, but the state still becomes 3, so isRunning returns false.
                this.socket = null;
            } catch (IOException e) {
                String str = this.tagPrefix;
                StringBuilder builder = new StringBuilder("close socket error: ");
                builder.append(e.getLocalizedMessage());
                Log.i(str, builder.toString());
            }
        } else {
            String str = this.tagPrefix;
            StringBuilder builder = new StringBuilder("try to disconnect a socket isConnected=");
            builder.append(socket != null ? Boolean.valueOf(socket.isConnected()) : null);
            Log.i(str, builder.toString());
        }

        setState(3);
    }

    @Override
    public int getPriority() {
        // Priority equals the current state number, e.g. a connected client reports 2 and a
        // disconnected one reports 3.
        return this.state;
    }

    @Override
    public String tag() {
        // Joins the prefix and the socket's hash code, e.g. OKTCP3_12345, or OKTCP3_null once the
        // socket has been cleared.
        StringBuilder builder = new StringBuilder();
        builder.append(tagPrefix);
        builder.append('_');
        Socket socket = this.socket;
        builder.append(socket != null ? Integer.valueOf(socket.hashCode()) : null);
        return builder.toString();
    }
}
