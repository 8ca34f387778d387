/*
 * Refreshes the status text with the formatted call duration once a second, for as long as the
 * dialog stays alive, added and resumed.
 */
package app.call.timer

import android.content.Context
import android.widget.TextView
import app.im.call.ui.R
import kotlinx.coroutines.delay
import app.ui.links.CoroutineUtils

/**
 * 通话计时：界面存活期间每秒刷新一次通话时长
 */
class CallTimerCoroutine constructor(dialog: CallSendDialog) : suspend (Context) -> Unit {
	
	// 外层的 CallSendDialog 实例
	private val callSendDialog: CallSendDialog = dialog
	
	override suspend fun invoke(context: Context) {
		// The condition is checked only before each one-second wait. Pausing ends the loop for
		// good, and an update may still run once after the pause.
		while (CoroutineUtils.isFragmentAlive(callSendDialog)
		    && callSendDialog.isAdded
		    && callSendDialog.isResumed) {
			
			// 睡眠 1 秒
			delay(1000L)
			
			// 查找并更新状态文本
			val statusView = callSendDialog.findCachedView(R.id.status) as TextView?
			
			statusView?.text = callSendDialog.formatDuration(
				duration = callSendDialog.callDuration
			)
		}
	}
}
