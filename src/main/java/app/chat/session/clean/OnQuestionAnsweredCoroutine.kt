/*
 * Marks the question answered with the given CallOptions, then asks the IM view model to refresh
 * that chat.
 */
package app.chat.session.clean

import app.im.chat.CallOptions

suspend fun SessionQuestionSetup.onQuestionAnsweredCoroutine(viewModel: CallOptions) {
    `this$0`.markQuestionAnswered(viewModel, `$question`.chatId, `$question`.messageId, `$question`)
    `this$0`.withImViewModelAsync { vm -> vm.refreshChat(`$chat`.chatId, `$chat`.user.userId) }
}
