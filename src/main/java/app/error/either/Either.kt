/*
 * Holds either a Left or a Right value. The left and right accessors throw NoSuchElementException
 * on the wrong side, while the Value accessors return null instead. The run, on and ifThen helpers
 * call a block only for the matching side and return the same instance, so calls can be chained;
 * fold turns either side into one result.
 */
package app.error.either

sealed class Either<out L, out R> {

    abstract val isLeft: Boolean
    abstract val left: L
    abstract val isRight: Boolean
    abstract val right: R

    suspend fun runOnLeftAsync(block: suspend (L) -> Unit): Either<L, R> =
        also { if (it.isLeft) block(it.left) }

    suspend fun runOnRightAsync(block: suspend (R) -> Unit): Either<L, R> =
        also { if (it.isRight) block(it.right) }

    /**
     * The when covers both subclasses of the sealed class, so no else branch is needed; for
     * example, Right(3).fold({ 0 }, { it * 2 }) gives 6.
     */
    fun <T> fold(leftBlock: (L) -> T, rightBlock: (R) -> T): T =
        when (this) {
            is Left -> leftBlock(left)
            is Right -> rightBlock(right)
        }

    inline infix fun onRight(block: (R) -> Unit): Either<L, R> =
        also { if (it.isRight) block(it.right) }

    inline fun runOnRight(block: (R) -> Unit): Either<L, R> = also { if (it.isRight) block(it.right) }

    inline fun runOnLeft(block: (L) -> Unit): Either<L, R> = also { if (it.isLeft) block(it.left) }

    /**
     * A block with receiver type L.() -> Unit is accepted where (L) -> Unit is expected, so this
     * passes the value as receiver by reusing runOnLeft.
     */
    inline fun ifLeftThen(block: L.() -> Unit): Either<L, R> = runOnLeft(block)

    inline fun ifRightThen(block: R.() -> Unit): Either<L, R> = runOnRight(block)

    /**
     * The isLeft property getter already compiles to isLeft() on the JVM, so this function needs a
     * different JVM name.
     */
    @JvmName("checkLeft")
    fun isLeft() = isLeft

    @JvmName("checkRight")
    fun isRight() = isRight

    /**
     * This is null for a Right and also for a Left that holds null, so null alone does not show
     * which side is present.
     */
    val leftValue: L? get() = if (isLeft) left else null
    val rightValue: R? get() = if (isRight) right else null

    fun left() = leftValue
    fun leftValue() = leftValue
    fun rightValue() = rightValue
    fun leftOrNull() = leftValue

    open class Left<out L>(private val value: L) : Either<L, Nothing>() {
        override val isLeft get() = true
        override val left get() = value
        override val isRight get() = false
        override val right: Nothing get() = throw NoSuchElementException("Left has no right value")
        override fun toString() = "Left($value)"
    }

    open class Right<out R>(private val value: R) : Either<Nothing, R>() {
        override val isLeft get() = false
        override val left: Nothing get() = throw NoSuchElementException("Right has no left value")
        override val isRight get() = true
        override val right get() = value
        override fun toString() = "Right($value)"
    }

    companion object {
        fun <L> left(value: L): Either<L, Nothing> = Left(value)
        fun <R> right(value: R): Either<Nothing, R> = Right(value)
    }
}

typealias Left<L> = Either.Left<L>
typealias Right<R> = Either.Right<R>
