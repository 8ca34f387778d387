package app.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Settings of the REST client. apiHost is the backend's base url: the system property
 * "app.api.host" when set, else this machine (http://127.0.0.1:8080/); contentHost (web pages)
 * is "app.content.host", else the same as apiHost.
 */
object NetworkConfig {
    var apiHost: String = System.getProperty("app.api.host") ?: "http://127.0.0.1:8080/"
    var contentHost: String = System.getProperty("app.content.host") ?: apiHost.trimEnd('/')

    var debug = false

    /** Gives the current session id, or null before login. */
    var sidGetter: suspend () -> String? = { null }

    /** Renews the session when the backend says it expired. */
    var refreshSession: suspend () -> Unit = {}

    fun sessionRefresher() = refreshSession

    val gsonFactory = GsonBuilder()

    fun gson(): Gson = gsonFactory.create()
}
