/*
 * Prepares the dialog and notifies the host when it is a MainActivity. It then relabels the button
 * once a second until the countdown ends. Finally it makes the dialog cancellable and writes the
 * agreement flag to shared preferences.
 */
package app.policy

import android.content.Context
import ink.fury.idateon.features.home.MainActivity
import app.ui.links.CoroutineUtils
import kotlinx.android.synthetic.main.dialog_chat_policy.*
import kotlinx.coroutines.delay

/**
 * Keeps the confirm button disabled while counting down, then makes the dialog
 * dismissable and stores that the chat policy was agreed to.
 */
class ChatPolicyCountdown(
    private val fragment: ChatPolicyDialogFragment,
) {

    suspend operator fun invoke(context: Context) {
        CoroutineUtils.prepareDialog(fragment)
        val mainActivity = fragment.requireActivity() as? MainActivity
        mainActivity?.onChatPolicyShown()
        var remaining = fragment.countDownSeconds / 1
        // With countDownSeconds set to 3, the label shows 3, 2 and then 1 s about a second apart.
        // A value of zero or less skips the loop.
        while (remaining > 0) {
            fragment.buttonAlreadyKnow.isEnabled = false
            fragment.buttonAlreadyKnow.text = context.getString(2131755256) + "(" + remaining + " s)"
            delay(1000L)
            remaining--
        }
        fragment.dialog?.setCancelable(true)
        fragment.dialog?.setCanceledOnTouchOutside(true)
        fragment.buttonAlreadyKnow.text = context.getString(2131755256)
        fragment.buttonAlreadyKnow.isEnabled = true
        val preferences = fragment.context?.getSharedPreferences("agreement", 0)
        // A fragment with no context stores no flag.
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putBoolean("chat_policy_agreed", true)
            editor.apply()
        }
    }
}
