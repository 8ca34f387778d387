package app.core.base.common.ext

import app.error.either.Either

/** Runs the suspending block with the Right value; a Left or null runs nothing. */
suspend fun <L, R> Either<L, R>?.then(block: suspend (R) -> Unit) {
    this?.runOnRightAsync(block)
}

/** Runs the block with the Right value once the call is done; a Left or null runs nothing. */
fun <L, R> Either<L, R>?.onComplete(block: (R) -> Unit) {
    this?.runOnRight(block)
}
