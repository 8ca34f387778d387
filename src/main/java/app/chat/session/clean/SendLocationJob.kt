package app.chat.session.clean

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** LocationAction's send: the position goes to the chat as a location message; callback runs once it is stored. */
class SendLocationJob(
    private val sessionViewModel: SessionModel,
    private val context: Context,
    private val latitude: Double,
    private val longitude: Double,
    private val callback: LocationSendCallback,
    completion: Continuation<*>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = sessionViewModel.sendLocation(context, latitude, longitude, callback)
}

/** A sent location, like the session's other sends, scrolls the message list to its end. */
class LocationSendCallback(private val action: LocationAction) : () -> Unit {
    override fun invoke() = action.`this$0`.scrollMessageListToBottom()
}
