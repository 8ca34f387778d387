package app.chat.session.clean

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.chat.session.SessionHelper
import app.im.chat.CallOptions
import pub.fury.lib.meta.ApiError
import pub.fury.lib.meta.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pb.Conversation.Chat
import pb.Conversation.ChatMessage

class SessionModel : ViewModel() {
    var imViewModel: CallOptions? = null
    var lastUpdateTime: Long = 0

    val chat = MutableLiveData<Chat>()
    val chatMessages = MutableLiveData<List<ChatMessage>>()
    val updatedMessage = MutableLiveData<ChatMessage>()
    val answeredMessage = MutableLiveData<ChatMessage>()

    val friendState = MutableLiveData<Boolean>()

    /**
     * Emits only when the derived flag flips; a null chat or user counts as offline.
     */
    val isOnline = Transformations.distinctUntilChanged(
        Transformations.map(chat) { chat ->
            chat?.user?.online == true
        }
    )

    val isFriend = Transformations.distinctUntilChanged(
        Transformations.map(chat) { chat ->
            chat?.user?.isFriend == true
        }
    )

    private fun markQuestionAnswered(
        vm: CallOptions,
        chatId: Long,
        masterUserId: Long,
        message: ChatMessage
    ) {
        Log.d("QUESTION", "update question state to answered " + message.content.question.text)
        // Protobuf messages are immutable, so each nesting level is rebuilt to set only
        // question.answered to true.
        vm.updateMessage(
            chatId, masterUserId,
            message.toBuilder().also { mb ->
                mb.content = mb.content.toBuilder().also { cb ->
                    cb.question = cb.question.toBuilder().also { qb -> qb.answered = true }.build()
                }.build()
            }.build()
        )
    }

    fun refreshChatDetail(chat: Chat, onError: (suspend ((ApiError) -> Unit))?) {
        // Runs on GlobalScope, so the load continues after this ViewModel is cleared.
        GlobalScope.launch(Dispatchers.Default) {
            withImViewModelAsync { vm ->
                val chatId = chat.chatId
                val masterUserId = SessionHelper.instance.resolveMasterUserId(chat)!!
                vm.loadChatDetail(chatId, masterUserId) {
                    when (val res = it) {
                        is Result.Success -> {
                            // postValue because this may run off the main thread.
                            this@SessionModel.chat.postValue(res.value)
                        }
                        else -> {}
                    }
                    // Only failures reach onError; a success has already been posted above.
                    it.onFailure {
                        onError?.invoke(it)
                    }
                }
            }
        }
    }

    // Waits until the IM view model has been attached, then runs the block with it.
    suspend fun withImViewModelAsync(block: suspend (CallOptions) -> Unit) {
        var vm = imViewModel
        // Polls every 50 ms with no timeout and suspends until imViewModel is set.
        while (vm == null) {
            delay(50)
            vm = imViewModel
        }
        block(vm)
    }

    /**
     * Returns null without running block while no view model is attached.
     */
    fun <T> runWithImViewModel(block: (CallOptions) -> T) = imViewModel?.let(block)
}
