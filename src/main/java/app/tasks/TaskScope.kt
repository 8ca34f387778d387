package app.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The scope of the start-up tasks: it lives as long as the process. */
object TaskScope : CoroutineScope by MainScope()
