/*
 * Runs as a bound service around one IMSdk client held in the companion object, shared by every
 * instance. Creating the service starts a session on IMSdk's IO dispatcher, and unbinding stops
 * the client.
 */
package pub.fury.im.imsdk

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import app.im.chat.IMSdk
import app.im.chat.StartSessionCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IMService : Service() {
    companion object {
        val imClient = IMSdk()
    }

    /**
     * Lets in-process clients get a reference to the service from the binder.
     */
    inner class LocalBinder : Binder() {
        fun getService() = this@IMService
    }

    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    override fun onCreate() {
        super.onCreate()
        imClient.launch {
            withContext(IMSdk.ioDispatcher) {
                StartSessionCoroutine(imClient)(this)
            }
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Stopping is launched asynchronously, so onUnbind returns before the client has stopped.
        imClient.launch {
            Log.i("OKIM", "on unbind")
            imClient.stop()
        }
        return super.onUnbind(intent)
    }

}
