package app.navigation

/** The four animation resources of a fragment transaction. */
data class TransitionAnim(
    @JvmField val enterAnim: Int,
    @JvmField val exitAnim: Int,
    @JvmField val popEnterAnim: Int,
    @JvmField val popExitAnim: Int
)
