package app.im.chat

/** Adds two unread counts; a missing one counts as 0. */
object IntSumFunction : (Any?, Any?) -> Int {
    override fun invoke(a: Any?, b: Any?) = ((a as Number?)?.toInt() ?: 0) + ((b as Number?)?.toInt() ?: 0)
}

/** Adds two tab badges; a missing one counts as 0. */
object UnreadSumFunction : (Any?, Any?) -> Int {
    override fun invoke(a: Any?, b: Any?) = IntSumFunction(a, b)
}
