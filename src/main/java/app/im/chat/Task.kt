package app.im.chat

import java.util.concurrent.atomic.AtomicInteger

/**
 * A unit the IM client runs and stops: isRunning tells whether it is live, execute ends it.
 */
interface Task {
    fun isRunning(): Boolean

    fun execute()

    fun getPriority(): Int

    fun tag(): String

    /**
     * Draws the ids that tell tasks apart in logs.
     */
    object IdHolder {
        @JvmField
        val idCounter = AtomicInteger()
    }
}
