package app.call.receive

import android.content.Context
import app.analytics.Analytics
import app.analytics.CallEndReason
import app.chat.session.TypeChatIdTargetUidMap
import kotlinx.coroutines.delay
import pb.Conversation

/**
 * 来电 60 秒无人接听时按超时处理
 */
class TimeoutJobCoroutine constructor(dialog: CallReceiveDialog) : suspend (Context) -> Unit {
	
	private val callReceiveDialog = dialog
	
	/**
	 * Runs once, 60 seconds after start. If isResumed is false by then, nothing is tracked, reported or
	 * left.
	 */
	override suspend fun invoke(context: Context) {
		
		// delay(60000ms)
		delay(60_000L)
		
		if (!callReceiveDialog.isResumed) {
			return
		}
		
		// 统计数据：cancel_call_receive
		val chatId = callReceiveDialog.chatMessage.chatId
		val targetUid = callReceiveDialog.chatMessage.user.userId
		
		Analytics.EventTracker.track("cancel_call_receive", TypeChatIdTargetUidMap(CallEndReason.Timeout, chatId, targetUid))
		
		// The order is tracking, then the timeout report with this context, then leaving the
		// channel.
		callReceiveDialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Timeout, context)
		
		callReceiveDialog.leaveChannel()
	}
}
