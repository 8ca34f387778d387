/*
 * Requests the chat list from the server and applies the reply to the view model's chat cache. A
 * failed send goes to the load callback as an error. A reply sends null to the callback and is
 * then checked. A matching reply is merged into the cache, and a copy is posted to the observable
 * list. That copy then starts the sync and message-pull coroutines on the IO dispatcher.
 */
package app.im.chat

import android.util.Log
import androidx.lifecycle.viewModelScope
import pub.fury.lib.meta.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pb.Conversation

class LoadChatListCoroutine(
    private val viewModel: CallOptions,
    private val refresh: Boolean,
    private val onLoaded: ((ApiError?) -> Unit)?,
) {
    suspend operator fun invoke() {
        val list = if (!refresh) {
            viewModel.chatCache.chats
        } else {
            null
        }
        // With cached chat ids 7 and 9 the reference becomes 7,9. On refresh, or with no cached
        // list, it is empty.
        val ref = list?.joinToString(",") { it.chatId.toString() } ?: ""

        val packet = RequestBuilder<Conversation.ChatListRequest>().apply {
            type = 3
            payload = Conversation.ChatListRequest.newBuilder().apply { setReference(ref) }.build()
        }.build()
        Log.d(
            "IMViewModel",
            "chat list request ${packet.requestId} current state: ${(packet.data as Conversation.ChatListRequest).reference}"
        )
        val result = viewModel.send(packet)
        val onError = ChatListCallback(onLoaded)
        result.fold<Unit>(
            {
                onError(it)
            }
        ) { response ->
            onLoaded?.invoke(null)
            if (response.isFailure()) {
                Log.i("IMViewModel", "chat list refresh failed because ${response.message}  code=${response.code}")
            } else if (response.type == 3 || response.type == 51) {
                val body = response.data as Conversation.ChatListResponse
                Log.i("IMViewModel", "loading chat list finished. chat list size = ${body.chatListCount}")
                val chatList = body.chatListList
                // The cache is updated before the emptiness check, so an empty reply still reaches
                // updateChatList.
                viewModel.chatCache.updateChatList(chatList)
                // Nothing is posted or launched when the reply holds no chats.
                if (!chatList.isNullOrEmpty()) {
                    Log.i("IMViewModel", "notify chat list change")
                    // The copy is taken after the update, so the posted list and both background
                    // jobs get the same snapshot.
                    val latest = viewModel.chatCache.chats.toList()
                    viewModel.chatList.postValue(latest)
                    viewModel.viewModelScope.launch(Dispatchers.IO) { SyncChatListCoroutine(viewModel, latest)() }
                    viewModel.viewModelScope.launch(Dispatchers.IO) { PullMessagesCoroutine(viewModel, latest)() }
                }
            } else {
                Log.i("IMViewModel", "chat list response type miss match response=$response")
            }
        }
    }
}
