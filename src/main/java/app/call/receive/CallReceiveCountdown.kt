/*
 * Runs a countdown on the dialog's counter view, then reveals the connecting card. The view shows
 * 19s down to 01s, one step per second, and the card appears one second after the last step, so
 * the whole routine takes 20 seconds.
 */
package app.call.receive

import android.content.Context
import android.widget.TextView
import app.agora.call.CallDialogIds
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ui.links.CoroutineUtils
import com.google.android.material.card.MaterialCardView

/**
 * CallReceiveDialog.showConnectingInfo 内部协程：20 秒倒计时后显示连接提示
 */
class CallReceiveCountdown(private val dialog: CallReceiveDialog) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) = invokeSuspend()

    suspend fun invokeSuspend() {
        // 从 20 秒倒计时
        var counter = 20
        counter--
        CoroutineUtils.delay(1000)  // 等待 1 秒

        while (true) {
            val counterView = dialog.findCachedView(CallDialogIds.counter) as TextView?
            if (CoroutineUtils.isFragmentAlive(dialog) && dialog.isAdded && dialog.isResumed && counterView != null) {
                val text = if (counter < 10) "0$counter" else "$counter"
                counterView.text = "${text}s"
            }
            if (counter <= 1) break
            counter--
            CoroutineUtils.delay(1000)  // 再等待 1 秒
        }

        // 等待 1 秒后显示 "正在连接" 提示框
        CoroutineUtils.delay(1000)
        val connectingInfo = dialog.findCachedView(CallDialogIds.connectingInfo) as MaterialCardView?
        connectingInfo?.let { it.isVisible = true }
    }
}
