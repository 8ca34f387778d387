/*
 * Finishes the answer flow after the VIP charge dialog. It suspends in awaitDependency, then
 * re-reads dependencyEnabled: true shows a success toast and connects the call, while false or
 * null only shows a failure toast.
 */
package app.call.receive

import android.widget.TextView
import app.agora.call.CallStringIds
import app.ui.links.CoroutineUtils

/**
 * CallReceiveDialog 内 VIP 充值弹窗完成后的回调协程
 */
class CallReceiveVipCharge(private val view: TextView, private val dialog: CallReceiveDialog) {
    suspend fun invokeSuspend() {
        dialog.awaitDependency()
        if (dialog.dependencyEnabled == true) {
            // VIP 充值已完成，去接听
            CoroutineUtils.showToast(CallStringIds.charge_vip_ok_in_call_receive)
            dialog.tryConnectCall(view.context)
        } else {
            // VIP 充值失败
            CoroutineUtils.showToast(CallStringIds.charge_vip_failed_in_call_receive)
        }
    }
}
