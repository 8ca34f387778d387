package app.error.either

/** An error answer of the backend: its code and message. */
open class ApiError(code: Int, message: String?) : pub.fury.lib.meta.ApiError(message, code)

/** A failure found on this side, before or instead of a request, told by its message alone. */
class ApiErrorMessage(message: String?) : pub.fury.lib.meta.ApiError(message)

class LocalError(message: String?) : pub.fury.lib.meta.ApiError(message)

/** The user left a payment before it completed. */
class PaymentCancelled : pub.fury.lib.meta.ApiError("payment cancelled")

/** The session must be authorized again before a retry. */
class RetryAuthError(message: String?) : pub.fury.lib.meta.ApiError(message)

/** A request that failed on the way (no answer, or an answer that could not be read). */
open class RequestException @JvmOverloads constructor(@JvmField val cause: Throwable? = null) :
    pub.fury.lib.meta.ApiError(cause?.message ?: "request failed")

/** A failed Either side that keeps the error's code at hand. */
class ApiFailure(@JvmField val error: pub.fury.lib.meta.ApiError) : Either.Left<pub.fury.lib.meta.ApiError>(error) {
    val code get() = error.code
}

class ApiSuccess<out R>(value: R) : Either.Right<R>(value)

class ApiData<out R>(value: R) : Either.Right<R>(value)

/** What RemoteCallRunner hands back: the data of a successful answer. */
class ApiSuccess2<out T>(@JvmField val data: T)

/** Thrown by RemoteCallRunner when the backend answers with a failure code. */
class ApiResultException(val code: Int, val detail: String, message: String) : Exception(message)

/** Thrown when a call needs a session id and none is held. */
class SidMissingException(message: String) : Exception(message)

/** The running app is not signed with the expected certificate (its SHA1 is kept). */
class InvalidSignatureException(val signature: String?) : Exception("invalid signature $signature")

/** Runs onSuccess with the Right value, or onFailure with the Left one; null runs neither. */
fun <L, R> Either<L, R>?.awaitAndRun(onFailure: (L) -> Unit = {}, onSuccess: (R) -> Unit = {}) {
    this?.fold(onFailure, onSuccess)
}
