/*
 * Waits one second and then leaves the channel of the receiving dialog, using the default
 * arguments of leaveChannel.
 */
package app.call.receive

import android.content.Context
import kotlinx.coroutines.delay

/**
 * 通话状态更新后稍候退出频道
 */
class StatusUpdateCoroutine constructor(dialog: CallReceiveDialog) : suspend (Context) -> Unit {
	
	// 外层的 CallReceiveDialog 实例
	private val callReceiveDialog = dialog
	
	override suspend fun invoke(context: Context) {
		
		// 延迟 1000 毫秒
		delay(1000L)
		
		// 使用默认参数退出频道
		callReceiveDialog.leaveChannel()
	}
}
