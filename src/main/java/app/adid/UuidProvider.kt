package app.adid

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/** The device id: made once at random and kept in the app's preferences. */
object UuidProvider {
    @JvmStatic
    suspend fun fetch(context: Context): String = withContext(Dispatchers.IO) {
        val prefs = context.getSharedPreferences("uuid", Context.MODE_PRIVATE)
        prefs.getString("uuid", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("uuid", it).apply() }
    }

    @JvmStatic
    suspend fun getUuid(context: Context): String = fetch(context)
}
