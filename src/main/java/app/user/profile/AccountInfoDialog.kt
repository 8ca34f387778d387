/*
 * Shows the logged-in account's uid and a masked password in a rounded dialog, and lets the user
 * copy either value to the clipboard. Each copy shows a toast and closes the dialog through the
 * activity host. Taps on the id button go to CopyClickListener, which disables the button and
 * offers it to a main-thread actor; the actor copies, closes, waits 500 ms and makes the button
 * clickable again. The password button copies directly in its own listener.
 */
package app.user.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import app.R
import app.navigation.BaseDialogFragment
import app.login.LoginManager
import kotlinx.android.synthetic.main.layout_dialog_account_info.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

internal class AccountInfoDialog : BaseDialogFragment() {
    override fun getCustomTheme() = R.style.RoundedDialog
    override fun getLayoutRes() = R.layout.layout_dialog_account_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = view.context
        val account = LoginManager.getInstance(context).uid.toString()
        val context1 = view.context
        val pwd = LoginManager.getInstance(context1).password.toString()
        userId.text = account
        // Only a fixed mask is displayed, while the real pwd value still reaches the clipboard
        // through copy2.
        userPwd.text = "******"
        close.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(it: View) {
                        findActivityHost()?.closeDialog()
                    }

                }
        )
        // One ClipboardManager is shared by both copy handlers below.
        val clipBoard: ClipboardManager =
                view.context.getSystemService(Context.CLIPBOARD_SERVICE) as
                        ClipboardManager
        // The safe call means that when copy1 is null, no actor is started and no listener is
        // attached.
        copy1?.let { btnCopy1 ->
            // Handles one click at a time and makes the button clickable again 500 ms later
            GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {
                for (clicked in channel) {
                    clipBoard.setPrimaryClip(ClipData.newPlainText("id", account))
                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.copy_success)
                    findActivityHost()?.closeDialog()
                    delay(500)
                    btnCopy1.isClickable = true
                }

            }.apply {
                // The same button is passed both as the view to disable and as the value sent to
                // the actor.
                btnCopy1.setOnClickListener(CopyClickListener(btnCopy1, true, this, btnCopy1))
            }
        }
        copy2.also {
            it.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Unlike the id button, this handler is not disabled between taps and
                            // is not routed through a channel.
                            clipBoard.setPrimaryClip(ClipData.newPlainText("password", pwd))
                            com.blankj.utilcode.util.ToastUtils.showShort(R.string.copy_success)
                            findActivityHost()?.closeDialog()
                        }

                    }
            )
        }
    }

    /**
     * view is made non-clickable when enabled is true, and target is the value handed to channel
     * on every tap.
     */
    class CopyClickListener(val view: View, val enabled: Boolean, val channel: SendChannel<View>, val target: View) : View.OnClickListener {
        override fun onClick(it: View) {
            if (enabled) {
                // Clearing isClickable first stops further taps from reaching the listener until
                // the actor sets it back.
                view.isClickable = false
            }
            // offer does not suspend, so the click callback returns at once.
            channel.offer(target)
        }


    }
}
