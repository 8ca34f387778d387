package app.call.timer

import android.content.Context
import android.util.Log
import kotlinx.coroutines.delay

/**
 * 出错后打印错误码，稍候退出频道
 */
class DelayedErrorExitCoroutine constructor(
	// 外层的 CallDialog 实例
	dialog: VideoCallDialogBase,
	// 错误码
	errorCode: Int
) : suspend (Context) -> Unit {
	
	private val callDialog: VideoCallDialogBase = dialog
	private val code: Int = errorCode
	
	/**
	 * Logs the code, waits 200 ms, then leaves with true. If the coroutine is cancelled during the
	 * wait, the leave is skipped.
	 */
	override suspend fun invoke(context: Context) {
		// 打印错误码
		Log.i(
			callDialog.logTag,
			"ERROR code -> $code",
			null
		)
		
		// 延迟 200ms
		delay(200L)
		
		// 调用外层 CallDialog 的 leaveChannel(true)
		callDialog.leaveChannel(true)
	}
}
