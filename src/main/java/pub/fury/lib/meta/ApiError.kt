package pub.fury.lib.meta

/**
 * A failure as the app passes it around: a message for the user and the backend's code (0 when
 * the failure did not come from the backend). Not a Throwable; Result.Failure and Either carry it.
 */
open class ApiError @JvmOverloads constructor(
    @JvmField val message: String? = null,
    @JvmField val code: Int = 0
) {
    override fun toString() = "${javaClass.simpleName}(code=$code, message=$message)"
}
