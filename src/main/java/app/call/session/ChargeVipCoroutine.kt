/*
 * Wraps a suspending charge callback that run invokes once.
 */
package app.call.session

class ChargeVipCoroutine(
    private val onCharge: suspend () -> Unit
) {

    suspend fun run() {
        onCharge.invoke()
    }

}
