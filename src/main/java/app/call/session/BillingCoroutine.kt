/*
 * Charges a call room about once a minute through CallManager.tryConsumeCoin, and shares
 * CallManager.coinRate with it: each pass bills at that rate and stores the server's cost back for
 * the next pass. The loop stops when job goes inactive. It also stops after a single onExit call
 * on a failure or a non-positive balance.
 */
package app.call.session

import kotlinx.coroutines.Job
import android.util.Log
import pub.fury.lib.meta.Result
import app.ui.links.CoroutineUtils
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Bills the room about once a minute while job.isActive is true, and stops on a failure or an empty
 * balance.
 */
class BillingCoroutine(
    private val billingScope: CoroutineScope,
    private val job: Job,
    private val roomId: Long,
    private val isVideo: Boolean,
    private val onExit: (result: BillingResult) -> Unit,
    private val onCoinLeft: (coinLeft: Int) -> Unit
) {

    suspend fun run() {
        Log.i("CALL", "on billing coroutine started $billingScope")
        var count = 0
        while (job.isActive) {
            count++
            Log.i("CALL", "billing $count times")
            val timeEnter = System.currentTimeMillis()
            // Passing 2 as retries allows up to three requests in each pass.
            val result = CallManager.tryConsumeCoin(roomId, isVideo, CallManager.coinRate, 2)
            when (result) {
                is Result.Failure -> {
                    onExit(BillingFailure(result.error))
                    CoroutineUtils.cancelScope(billingScope)
                    return
                }
                is Result.Success -> {
                    val r = result.value
                    Log.i("CALL", "billing done. coin cost:=${r.cost} left:=${r.balance}")
                    if (r.balance <= 0) {
                        Log.i("CALL", "left coin=${r.balance}, exit room")
                        // A zero or negative balance ends billing before the rate is updated, so
                        // onCoinLeft only ever sees positive balances.
                        onExit(ExitAction())
                        CoroutineUtils.cancelScope(billingScope)
                        return
                    } else {
                        onCoinLeft(r.balance)
                    }
                    CallManager.coinRate = r.cost
                }
            }
            val timeDone = System.currentTimeMillis()
            val fuckTime = timeDone - timeEnter
            // The request time is subtracted so that passes start about 60 s apart. For example, a
            // 1500 ms request waits 58500 ms (logged as 58 secs), and a request over 60 s waits 0.
            val wait = max(0L, 60000 - fuckTime)
            Log.i("CALL", "next billing time: ${wait / 1000} secs")
            delay(wait)
        }
    }

}
