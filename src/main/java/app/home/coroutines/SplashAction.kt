package app.home.coroutines

/**
 * Zero-argument action whose invocation only forwards to e0.u.z.o().
 */
object SplashAction : () -> Unit {
    override fun invoke() {
        e0.u.z.o()
    }
}
