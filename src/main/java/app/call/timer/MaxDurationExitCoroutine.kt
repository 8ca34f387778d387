/*
 * Shows a toast telling the user the call has reached its maximum duration, logs the same fact,
 * and then leaves the channel.
 */
package app.call.timer

import android.content.Context
import android.util.Log
import kotlinx.coroutines.delay
import app.ui.links.CoroutineUtils

/**
 * 通话达到最长时长后提示并退出频道
 */
class MaxDurationExitCoroutine constructor(dialog: VideoCallDialogBase) : suspend (Context) -> Unit {
	
	// 外部类 CallDialog 实例
	private val callDialog: VideoCallDialogBase = dialog
	
	/**
	 * Waits 200 ms first; the toast and the log both come before leaveChannel(true).
	 */
	override suspend fun invoke(context: Context) {
		
		// 延迟 200 毫秒
		delay(200L)
		
		// 先在 UI 上显示一条 Toast
		CoroutineUtils.showToast("The call reached a maximum duration limit,will be exit!!")
		
		Log.d(callDialog.logTag, "token reach the maximum duration, the call will be return".toString())
		
		// 调用外部类的 leaveChannel(true)
		callDialog.leaveChannel(true)
	}
}
