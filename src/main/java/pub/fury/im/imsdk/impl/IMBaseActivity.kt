/*
 * Ties an activity to a bound IMService, to the app's process lifecycle and to network changes so
 * the shared IM client's handlers, foreground flag and connection follow the app's state. Binding
 * installs handlers on the client when the service connects. Process ON_STOP clears some of those
 * handlers and unbinds, and ON_RESUME marks the client as foreground. A network callback,
 * registered in onCreate and unregistered in onDestroy, reconnects and reloads chats only while
 * isActive is true.
 */
package pub.fury.im.imsdk.impl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.home.coroutines.LazyInstanceProvider
import com.google.protobuf.InvalidProtocolBufferException
import ink.fury.idateon.features.home.MainActivity
import java.net.Socket
import java.net.SocketException
import pb.Conversation
import pub.fury.im.imsdk.IMService
import app.im.chat.CallOptions
import app.im.chat.IMSdk
import sdk.core.im.client.handler.ConnectHandler
import sdk.core.im.client.handler.ErrorHandler
import im.socket.HeartBeatHandler
import im.socket.IntNoOpHandler
import im.socket.MessageHandler
import im.socket.NetworkStateCallback
import app.storage.chat.ChatStorageKt
import app.navigation.FragmentHost

abstract class IMBaseActivity : FragmentHost(), LifecycleObserver {
    /**
     * Set only by the service connection callbacks; getImClient returns null whenever this is
     * null.
     */
    @JvmField var imService: IMService? = null

    /**
     * Holds bindService's result, so unbindService runs at most once per binding across onDestroy
     * and onMoveToBackground.
     */
    @JvmField var isBound = false
    /**
     * Starts false and becomes true only on process ON_RESUME, so network callbacks before then do
     * nothing.
     */
    private var isActive = false
    @JvmField var hasSid = false

    val viewModel by viewModels<CallOptions>()
    /**
     * Lazy, so registration and unregistration use the same callback object, which
     * unregisterNetworkCallback needs.
     */
    private val networkCallback = lazy { NetworkStateCallback(this) }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast only works when the service returns its LocalBinder, as an in-process
            // service does.
            imService = (service as IMService.LocalBinder).getService()
            Log.i("OKIM", "Connected to service")

            // Handlers are reinstalled on each connect; onMoveToBackground clears the heartbeat,
            // message and no-op handlers and keeps the connect and error handlers.
            this@IMBaseActivity.getImClient()
                ?.apply {
                    connectHandler = ConnectHandler(null, this@IMBaseActivity)
                    errorHandler = ErrorHandler(null, this@IMBaseActivity)
                    heartBeatHandler = HeartBeatHandler(this@IMBaseActivity)
                    messageHandler = MessageHandler(this@IMBaseActivity)
                    noOpHandler = IntNoOpHandler.INSTANCE
                    // Throws ClassCastException unless the concrete activity is a MainActivity.
                    instanceProvider = LazyInstanceProvider(this@IMBaseActivity as MainActivity)
                }
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            imService = null
            Log.i("OKIM", "Disconnected to service")
        }
    }

    fun bindIMService() {
        isBound = bindService(Intent(this, IMService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        Log.i("OKIM", "Binding.")
    }

    /**
     * Returns IMService's shared client only while imService is set, so it gives null before the
     * first connect and after a disconnect.
     */
    fun getImClient(): IMSdk? = if (imService != null) IMService.imClient else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        runOnUI { registerConnectivityCallback(this@IMBaseActivity, this@IMBaseActivity) }

        // The lambda reads the binding at call time, so the view model sees the current client
        // rather than one captured at creation.
        viewModel.imClientProvider = { getImClient() }

        viewModel.newMessage.observe(this, Observer<Any?> { value ->
            val chatMessage = value as Conversation.ChatMessage
            (this@IMBaseActivity as MainActivity).showNoticeBanner()
        })

        // Observes the whole process, so the ON_STOP and ON_RESUME handlers fire when the app
        // leaves or returns to the foreground, not on this activity's own stop or resume.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removed first so the process-wide lifecycle stops holding this destroyed activity.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)

        if (isBound) {
            unbindService(serviceConnection)
            isBound = false
        }

        getSystemService(Context.CONNECTIVITY_SERVICE)
            ?.let { it as? ConnectivityManager }
            ?.unregisterNetworkCallback(networkCallback.value)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onMoveToBackground() {
        isActive = false

        getImClient()?.isForeground = false
        Log.d("OKIM", "Moving to background…")

        // Cleanup global handlers
        if (isBound) {
            try {
                // Cleared before unbinding so the shared client no longer calls back into this
                // activity.
                getImClient()?.apply {
                    noOpHandler = null
                    messageHandler = null
                    heartBeatHandler = null
                }
            } catch (e: RemoteException) {
                // ignored
            }

            // unbindService does not call onServiceDisconnected, so imService stays set and
            // getImClient can still return the client.
            unbindService(serviceConnection)
            isBound = false
        }

        Log.i("OKIM", "Unbinding.")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onMoveToForeground() {
        isActive = true

        getImClient()?.isForeground = true
    }

    open fun onNetworkAvailable(network: Network) {
        getImClient()
        if (!isActive) {
            Log.v("OKTCP", "on network available, but app is in background, abort connect request")
            return
        }

        runOnUI {
            val imClient = getImClient()
            // Checked again inside the block because the state can change between the callback and
            // the moment the block runs.
            if (imClient == null || imClient.isClosed) return@runOnUI

            if (!isActive) {
                Log.v("OKTCP", "on network available, but app is in background, abort connect request")
                return@runOnUI
            }

            imClient.ensureConnected()

            // A right value is taken as the user id; for example, a right value of 42 loads the
            // chats stored for uid 42 and then refreshes the list.
            val result = imClient.loadChatIds()
            if (result.isRight) {
                val uid = (result.right as Number).toLong()
                viewModel.chatList.value = ChatStorageKt.loadChats(uid)
                viewModel.refreshChats()
            }
        }
    }

    companion object {
        fun registerConnectivityCallback(activity: IMBaseActivity, context: Context) {
            // The request adds no settings, so it keeps the builder's defaults.
            val request = NetworkRequest.Builder()
                .build()
            context.getSystemService(Context.CONNECTIVITY_SERVICE)
                ?.let { it as? ConnectivityManager }
                ?.registerNetworkCallback(request, activity.networkCallback.value)
        }

        suspend fun handleConnectError(
            context: IMBaseActivity,
            error: Exception,
            socket: Socket,
        ) {
            // Only InvalidProtocolBufferException and SocketException trigger a reconnect; any other error is just logged.
            if (error is InvalidProtocolBufferException || error is SocketException) {
                // connect() runs before the hasSid and isActive checks, which only add log lines.
                val imClient = context.getImClient()
                imClient?.connect()

                when {
                    !context.hasSid -> Log.i("OKIM", "sid empty abort connect")
                    !context.isActive -> Log.i(
                        "OKIM",
                        "activity not active abort connect"
                    )
                }
            } else {
                Log.e("OKIM", "Anonymous Resp Error", error)
            }
        }
    }

    // start
    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(wrapContext(newBase))

    /** The context the activity attaches to; a subclass may wrap it (its locale, say). */
    open fun wrapContext(base: Context): Context = base

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // Applied after the framework has handled the change.
        applyConfiguration(newConfig)
    }

    /** Told of each configuration change the activity handles itself. */
    open fun applyConfiguration(newConfig: android.content.res.Configuration) = Unit

    /** runOnUI under the name MainActivity calls. */
    fun launchCoroutine(block: suspend () -> Unit) = runOnUI(block)

    fun launchTask(block: suspend () -> Unit) = runOnUI(block)
}
