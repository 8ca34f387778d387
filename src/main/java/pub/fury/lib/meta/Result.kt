/*
 * Wraps an operation's outcome as either a Success holding a value or a Failure holding an
 * ApiError. getValue and toPair flatten it for reading or destructuring, while handleAsync and
 * onErrorAsync pass it to suspending callbacks.
 */
package pub.fury.lib.meta

sealed class Result<out T> {
    fun getValue(): T? = when (this) {
        is Success -> value
        is Failure -> null
    }
    fun toPair(): Pair<ApiError?, T?> =
        when (this) {
            is Success -> null to value
            is Failure -> error to null
            else -> throw RuntimeException("unknown Result type $this")
        }

    suspend fun handleAsync(
        onFailure: (suspend (error: ApiError) -> Unit)?,
        onSuccess: suspend (value: @UnsafeVariance T) -> Unit
    ) {
        when (this) {
            is Success -> onSuccess(value)
            is Failure -> onFailure?.let { onFailure(error) }
        }
    }
    suspend fun onErrorAsync(
        onFailure: suspend (error: ApiError) -> Unit
    ) = this.also { 
        if (this is Failure) {
            onFailure(error)
        }
    }
    class Success<T>(@JvmField val value: T) : Result<T>()
    class Failure<T>(@JvmField val error: ApiError) : Result<T>()

    // start
    /** handleAsync under the name the billing completion calls. */
    suspend fun handle(onFailure: (suspend (error: ApiError) -> Unit)?, onSuccess: suspend (value: @UnsafeVariance T) -> Unit) =
        handleAsync(onFailure, onSuccess)
}
