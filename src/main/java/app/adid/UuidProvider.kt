package app.adid

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * The device id: the advertising id, fetched by AdIdFetcher and forwarded by AdIdForwarder (which
 * keeps it in AdIdCache); where none can be had ("unknown"), one made at random. Kept in the app's
 * preferences once made.
 */
object UuidProvider {
    /** Fetches the advertising id on the IO dispatcher and resumes with what AdIdForwarder hands on. */
    @JvmStatic
    suspend fun getAdId(context: Context): AdIdResp = suspendCancellableCoroutine { cont ->
        GlobalScope.launch(Dispatchers.IO, block = AdIdFetcher(context, AdIdForwarder(cont), null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    @JvmStatic
    suspend fun fetch(context: Context): String = withContext(Dispatchers.IO) {
        val prefs = context.getSharedPreferences("uuid", Context.MODE_PRIVATE)
        prefs.getString("uuid", null) ?: (getAdId(context).adId?.takeIf { it != "unknown" } ?: UUID.randomUUID().toString())
            .also { prefs.edit().putString("uuid", it).apply() }
    }

    @JvmStatic
    suspend fun getUuid(context: Context): String = fetch(context)
}
