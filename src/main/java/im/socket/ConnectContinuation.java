/*
 * Coroutine body that opens the TCP connection for a SocketClient and returns the connected
 * socket, or null. create binds a fresh copy to a completion and scope, invoke runs that copy at
 * once, and invokeSuspend does the work without suspending. If the client already passes
 * isRunning, its existing socket is reused. Otherwise the client's state moves through
 * SocketClient.changeState, from connecting to either connected or connect-failed.
 */
package im.socket;

import android.util.Log;

import java.net.InetSocketAddress;
import java.net.Socket;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "pub.fury.im.imsdk.impl.IMClientImpl$connect$2", f = "IMClientImpl.kt", l = {}, m = "invokeSuspend")
public final class ConnectContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;

    public final SocketClient client;
    public final String host;
    public final int port;
    public final int timeoutSeconds;

    public ConnectContinuation(SocketClient handler, String host, int port, int timeoutSeconds, Continuation completion) {
        super(2, completion);
        this.client = handler;
        this.host = host;
        this.port = port;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        ConnectContinuation continuation = new ConnectContinuation(this.client, this.host, this.port, this.timeoutSeconds, completion);
        continuation.scope = (CoroutineScope) obj;
        return (Continuation) continuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConnectContinuation) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);

        // A running client's socket is returned as-is with no state change, so a repeated connect
        // does not open a second socket.
        if (this.client.isRunning()) {
            return this.client.socket;
        }
        // 1: connecting
        SocketClient.changeState(this.client, 1);
        Socket socket = new Socket();
        boolean isSuccess = false;
        try {
            isSuccess = true;
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            Log.i(this.client.tagPrefix, "connecting to " + this.host + ':' + this.port);
            // The timeout is given in seconds and converted to milliseconds, e.g. 15 becomes
            // 15000; for java.net.Socket, 0 means wait with no limit.
            socket.connect(new InetSocketAddress(this.host, this.port), this.timeoutSeconds * 1000);
            if (socket.isConnected()) {
                this.client.socket = socket;
                // 2: connected
                SocketClient.changeState(this.client, 2);
            } else {
                // If connect returns with the socket not connected, null is returned and no
                // further state is reported, so the client stays in state 1.
                Log.i(this.client.tagPrefix, "connect done, but state isConnected = " + socket.isConnected());
                isSuccess = false;
            }
        } catch (Exception e) {
            // Any exception, such as a timeout or an unresolved host, is logged, reported as state
            // 4 and turned into a null result rather than thrown.
            Log.e(this.client.tagPrefix, "connect failed", e);
            // 4: connect failed
            SocketClient.changeState(this.client, 4);
            return null;
        }
        if (isSuccess) {
            return socket;
        }
        return null;
    }
}
