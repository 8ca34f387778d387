/*
 * Keeps one socket to the IM server and runs requests over it. connect opens the socket and starts
 * a reader on the IO pool. send stores a deferred answer in pending under the request id, then
 * waits up to 15 s. The reader completes the matching answer, passes heartbeat types 9 and 60 to
 * heartBeatHandler, and passes everything else to messageHandler. authenticate sends the session
 * id once per socket, then starts the heartbeat loop. A failed read or heartbeat calls lost, which
 * fails every waiting request and reports to errorHandler.
 */
package app.im.chat

import android.util.Log
import app.error.either.Either
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.MessageLite
import im.socket.AuthInfoMissingException
import im.socket.ConnectContinuation
import im.socket.ConnectionStateException
import im.socket.NullRequestException
import im.socket.OnStateChangeListener
import im.socket.RequestFailureException
import im.socket.SidMissingException
import im.socket.SocketClient
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import net.ixvevel.Request
import net.ixvevel.Response
import pb.Default
import pb.User
import pub.fury.lib.meta.ApiError
import java.net.Socket
import java.net.SocketException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/**
 * The IM client: one socket to the IM server (address from the settings im.host and im.port), a
 * reader that matches responses to their requests by request id and hands pushes to the handlers,
 * the auth by the session id, and the heartbeat, whose silence counts as a lost connection.
 */
class IMSdk : CoroutineScope, OnStateChangeListener {
    companion object {
        /** One thread for the client's own state changes. */
        val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        val ioDispatcher = Dispatchers.IO

        /**
         * Read from system properties on every access. Defaults are localhost, port 7070 and 30000
         * ms.
         */
        val host: String get() = System.getProperty("im.host", "localhost")
        val port: Int get() = Integer.getInteger("im.port", 7070)
        val heartBeatMillis: Long get() = java.lang.Long.getLong("im.heartbeat", 30_000L)

        const val CONNECT_TIMEOUT_SECONDS = 10
        const val REQUEST_TIMEOUT_MILLIS = 15_000L

        /**
         * Shared by all instances, so request ids are unique within the process. The first id is
         * 1.
         */
        private val requestIds = AtomicLong()
        private val uuid = UUID.randomUUID().toString()

        fun <T : MessageLite> newRequest(type: Int, data: T?): Request<T> =
            Request(requestIds.incrementAndGet(), data, type, "1", "android", "android", uuid)
    }

    /**
     * SupervisorJob keeps a failed reader or heartbeat from cancelling the other children.
     * Everything launched here runs on the single thread above.
     */
    override val coroutineContext = SupervisorJob() + dispatcher

    var connectHandler: ((Int) -> Unit)? = null
    var errorHandler: ((Exception, Socket) -> Unit)? = null
    var heartBeatHandler: Function1<Any?, Any?>? = null
    var messageHandler: Function1<Any?, Any?>? = null
    var noOpHandler: Function1<Any?, Any?>? = null

    /** Gives the session id the backend issued; null before login. */
    var instanceProvider: Function0<Any?>? = null

    @JvmField
    var enabled = false
    var isForeground = false
    var isClosed = false
    var connectedFlag = false

    /** The user id the server accepted; null until auth succeeds on the current socket. */
    private var userId: Long? = null
    private val client = SocketClient(this)
    /**
     * Concurrent because send adds entries from its caller while the reader completes them on the
     * IO pool.
     */
    private val pending = ConcurrentHashMap<Long, CompletableDeferred<Response<MessageLite>>>()
    private val authLock = Mutex()
    private var heartBeat: Job? = null

    fun tag() = client.tagPrefix

    /**
     * Only state 2 counts as connected. Any other state drops userId, so the next ensureConnected
     * authenticates again.
     */
    override fun onStateChange(state: Int) {
        connectedFlag = state == 2
        if (state != 2) userId = null
        connectHandler?.invoke(state)
    }

    fun start() {
        enabled = true
        isClosed = false
        launch { StartSessionCoroutine(this@IMSdk)(this) }
    }

    suspend fun stop() {
        // Cleared first, so a lost() caused by this shutdown does not call errorHandler.
        enabled = false
        heartBeat?.cancel()
        withContext(ioDispatcher) { client.execute() }
    }

    suspend fun destroy() {
        stop()
        isClosed = true
    }

    /** Opens the socket when it is not open, and starts reading it. */
    @Suppress("UNCHECKED_CAST")
    suspend fun connect(): Socket? {
        // A running client keeps its socket and reader, so there is never a second reader.
        if (client.isRunning()) return client.socket
        val connect = ConnectContinuation(client, host, port, CONNECT_TIMEOUT_SECONDS, null)
        val socket = withContext(ioDispatcher, connect as suspend CoroutineScope.() -> Socket?) ?: return null
        launch(ioDispatcher) { read(socket) }
        return socket
    }

    suspend fun ensureConnected() {
        // The auth result is dropped here; callers only get a connected, and maybe authorized,
        // client.
        if (connect() != null && !isAuthorized()) authenticate()
    }

    fun isAuthorized() = client.isRunning() && userId != null

    suspend fun authenticate(): Either<ApiError, Long> {
        authLock.withLock {
            // Checked again under the lock, so concurrent callers send the auth request only once.
            userId?.takeIf { isAuthorized() }?.let { return Either.Right(it) }
            val provider = instanceProvider ?: return Either.Left(AuthInfoMissingException())
            val sid = provider.invoke() as String? ?: return Either.Left(SidMissingException())
            val result = send(newRequest(1, User.UserAuthRequest.newBuilder().setSid(sid).build()))
            // A Left has no right value to convert, so the cast only changes the type.
            if (result !is Either.Right) return result as Either<ApiError, Long>
            val response = result.right
            if (response.isFailure()) return Either.Left(ApiError(response.message))
            val uid = (response.data as User.UserAuthResponse).userId
            userId = uid
            Log.i(tag(), "auth done userId=$uid")
            // Cancels the old loop so each socket has one heartbeat.
            heartBeat?.cancel()
            heartBeat = launch { beat() }
            return Either.Right(uid)
        }
    }

    /** The user id the chats are kept under, authenticating first when needed. */
    suspend fun loadChatIds(): Either<ApiError, Long> = authenticate()

    /** Waits until the backend session gives a session id again. */
    suspend fun waitForSession() {
        // Polls once per second until the provider returns non-null or the scope is cancelled.
        while (isActive && instanceProvider?.invoke() == null) delay(1000L)
    }

    /** Writes the request and waits for the response with its request id. */
    suspend fun send(request: Request<*>): Either<ApiError, Response<MessageLite>> {
        val socket = client.socket
        if (!client.isRunning() || socket == null) return Either.Left(NullRequestException(request))
        val answer = CompletableDeferred<Response<MessageLite>>()
        // Registered before writing, so a fast answer is not missed by the reader.
        pending[request.requestId] = answer
        return try {
            withContext(ioDispatcher) {
                // Locked on the socket so concurrent requests never interleave their bytes.
                synchronized(socket) { request.encodedAndWriteTo(CodedOutputStream.newInstance(socket.getOutputStream())) }
            }
            // A timeout, or a cancellation from lost(), lands in the catch and becomes a Left.
            Either.Right(withTimeout(REQUEST_TIMEOUT_MILLIS) { answer.await() })
        } catch (e: Exception) {
            Either.Left(RequestFailureException(request, e))
        } finally {
            // Once removed, a late answer is no longer matched and goes to messageHandler.
            pending.remove(request.requestId)
        }
    }

    private fun read(socket: Socket) {
        try {
            val input = CodedInputStream.newInstance(socket.getInputStream())
            while (!input.isAtEnd) {
                // Protobuf counts its size limit since the last reset, so resetting per frame
                // stops a long-lived stream from hitting the limit.
                input.resetSizeCounter()
                // Each frame is a varint32 length followed by that many bytes.
                val response = Response.parse(input.readRawBytes(input.readRawVarint32()))
                val answer = pending[response.requestId]
                when {
                    answer != null -> answer.complete(response)
                    response.type == 9 || response.type == 60 -> heartBeatHandler?.invoke(response.data)
                    else -> messageHandler?.invoke(response)
                }
            }
            // A clean end of stream is also treated as a lost connection.
            throw SocketException("closed by the server")
        } catch (e: Exception) {
            // A reader for a socket that has since been replaced exits quietly.
            if (client.socket !== socket) return
            Log.i(tag(), "read failed: ${e.message}")
            lost(socket, e)
        }
    }

    /** Every heartbeat must be answered within one period, else the connection counts as lost. */
    private suspend fun beat() {
        while (isActive) {
            delay(heartBeatMillis)
            val socket = client.socket ?: return
            // With the default 30000 ms period, send's own 15000 ms timeout fires first and
            // returns a Left. With a period of 10000 ms, this timeout returns null instead; either
            // way lost() runs.
            val result = withTimeoutOrNull(heartBeatMillis) { send(newRequest(9, Default.HeartBeatRequest.getDefaultInstance())) }
            if (result !is Either.Right) {
                lost(socket, SocketException("heartbeat timeout"))
                return
            }
            if (result.right.isSuccess()) heartBeatHandler?.invoke(result.right.data)
        }
    }

    private fun lost(socket: Socket, e: Exception) {
        launch {
            // Only the first failure reported for the current socket acts; later ones return.
            if (client.socket !== socket) return@launch
            heartBeat?.cancel()
            withContext(ioDispatcher) { client.execute() }
            // Waiting sends fail at once instead of after their 15 s timeout.
            pending.values.forEach { it.completeExceptionally(ConnectionStateException(client.state)) }
            if (enabled) errorHandler?.invoke(e, socket)
        }
    }
}
