package app.chat.session.clean

import app.im.chat.CallOptions

/**
 * Marks the answer before asking the view model to refresh this chat.
 */
suspend fun SessionQuestionSetup.onQuestionAnsweredCoroutine(viewModel: CallOptions) {
    owner.markQuestionAnswered(viewModel, message.chatId, message.messageId, message)
    owner.withImViewModelAsync { vm -> vm.refreshChat(chat.chatId, chat.user.userId) }
}
