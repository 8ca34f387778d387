package app.coroutines

import kotlinx.coroutines.Dispatchers

/** The dispatcher for blocking work (Dispatchers.IO). */
object IoDispatchers {
    @JvmStatic
    fun io() = Dispatchers.IO
}
