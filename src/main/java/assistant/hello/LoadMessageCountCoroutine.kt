/*
 * Lets the user edit one hello message. invoke opens the edit dialog with the message's current
 * text, suspends until the dialog closes, and writes the returned text into the item at position
 * in the view model's message list. A null result, as from cancelling, leaves the list untouched.
 */
package assistant.hello

import android.content.Context
import app.core.R
import ink.fury.idateon.features.user.female.assistant.HelloMessageEditFragment

class LoadMessageCountCoroutine(
    private val outer: AddMessageAction,
    private val helloMessage: HelloMessage,
    private val position: Int
) {
    suspend operator fun invoke(context: Context) {
        val content = outer.fragment.showEditHelloMessageDialog(helloMessage.content) ?: return
        //根据返回的内容更新view model中的 list变量
        HelloMessageEditFragment.viewModelOf(outer.fragment).also { vm ->

            val numberLimit =
                context.getString(
                    R.string.number_limit,
                    content.length,
                    outer.fragment.maxContentLength
                )
            // Nothing happens if the list is null, and position must be a valid index. Assigning
            // the same list back republishes it so observers see the edited item.
            vm.messageList.value?.apply {
                this[position].also {
                    it.content = content
                    it.isReviewing = false
                    it.textNumberLimit = numberLimit
                }
                vm.messageList.value = this
            }

        }
    }

    /** The compiled coroutine form: the completion is the launching fragment's. */
    constructor(outer: AddMessageAction, helloMessage: HelloMessage, position: Int, completion: kotlin.coroutines.Continuation<*>?) :
        this(outer, helloMessage, position)
}
