package app.error.either

sealed class Either<out L, out R> {

    abstract val isLeft: Boolean
    abstract val left: L
    abstract val isRight: Boolean
    abstract val right: R

    /**
     * Returns this unchanged, so suspend handlers can be chained whichever side is held.
     */
    suspend fun runOnLeftAsync(block: suspend (L) -> Unit): Either<L, R> =
        also { if (it.isLeft) block(it.left) }

    suspend fun runOnRightAsync(block: suspend (R) -> Unit): Either<L, R> =
        also { if (it.isRight) block(it.right) }

    /**
     * Exhaustive over Left and Right, so exactly one block runs.
     */
    fun <T> fold(leftBlock: (L) -> T, rightBlock: (R) -> T): T =
        when (this) {
            is Left -> leftBlock(left)
            is Right -> rightBlock(right)
        }

    infix fun onRight(block: (R) -> Unit): Either<L, R> =
        also { if (it.isRight) block(it.right) }

}
