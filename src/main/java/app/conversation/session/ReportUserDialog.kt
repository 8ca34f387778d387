/*
 * Shows a dialog for reporting a user. It lists the report reasons as tappable text views and taps
 * the first one for the user. On submit it sends the last selected reason, the typed text and the
 * chat id through the profile API. A loading dialog stays up for at least 800 ms, then a toast
 * appears and the host is dismissed. newInstance supplies the nickname and chat id as arguments,
 * which the lazy fields read on first use.
 */
package app.conversation.session

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.features.user.ProfileApi
import app.navigation.BaseDialogFragment
import app.ui.R
import app.ui.dialog.LoadingDialog
import app.ui.links.CoroutineUtils
import com.google.android.material.textfield.TextInputEditText
import com.nex3z.flowlayout.FlowLayout
import kotlinx.coroutines.delay

class ReportUserDialog : BaseDialogFragment() {

    private val layoutRes = 2131558462
    private val themeRes = 2131820562

    /**
     * The !! makes the first access throw if the "nickname" argument is missing, whereas chatId
     * falls back to 0.
     */
    private val nickname: String by lazy { requireArguments().getString("nickname")!! }
    private val chatId: Long by lazy { arguments?.getLong("chatId") ?: 0L }

    override fun getCustomTheme(): Int {
        return themeRes
    }

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back can close the dialog, but a touch outside it cannot.
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(false)

        view.findViewById<TextView>(R.id.userName).text = nickname

        val context = view.context
        val layoutReason = view.findViewById<FlowLayout>(R.id.flowReason)
        // Clearing first means the layout holds only the eight reasons added below.
        layoutReason.removeAllViews()

        listOf(
            "Cheat",
            "Abuse",
            "Vulgarity",
            "Pornography",
            "Giving personal contact",
            "Gambling",
            "Meet the person in real",
            "Others",
        ).forEach {
            val reasonView = TextView(context)
            reasonView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, com.blankj.utilcode.util.ConvertUtils.dp2px(30f))
            reasonView.gravity = Gravity.CENTER
            reasonView.text = it
            reasonView.textSize = 12f
            reasonView.setTextColor(ContextCompat.getColor(context, 2131099860))
            reasonView.setBackgroundResource(2131231187)
            reasonView.setOnClickListener(ReasonClickListener(it, this, context))
            layoutReason.addView(reasonView)
        }
        // Simulates a tap on the first reason ("Cheat") through its listener; the ?. skips this
        // when the layout has no children.
        layoutReason.getChildAt(0)?.performClick()

        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            // Dismisses whatever host findActivityHost returns, and does nothing if it returns
            // null.
            findActivityHost()?.dismiss()
        }

        view.findViewById<TextView>(R.id.submit).setOnClickListener(ReportClickListener())

    }

    inner class ReportClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Retrieve the report text from the edit text
            val editText = requireView().findViewById<TextInputEditText>(R.id.editReason)
            // Trims the surrounding whitespace, then removes every newline so the content goes out
            // as one line; for example " a\nb " becomes "ab".
            val report = editText.text?.trim().toString().replace("\n", "")

            val layoutReason = requireView().findViewById<FlowLayout>(R.id.flowReason)
            // Get the last selected reason
            val selectedReason = layoutReason.children.lastOrNull { it is TextView && it.isSelected } as? TextView
            // If no reason view is selected, the request is sent with an empty reason.
            val reason = selectedReason?.text?.toString() ?: ""


            // Find the navigation host
            val navigationHost = findActivityHost() ?: return

            // The time is taken before the loading dialog is shown, so the 800 ms minimum counts
            // from the tap.
            val start = System.currentTimeMillis()
            // Show the loading dialog
            LoadingDialog.show(navigationHost)

            // Perform the report logic in a coroutine
            runOnUI {
                // Call the API to report the user
                CoroutineUtils.apiRequest { sid ->
                    ProfileApi.getApi().reportUser(
                        sid = sid,
                        chatId = chatId,
                        reason = reason,
                        content = report
                    )
                }

                // Keep the loading dialog visible for at least 800ms
                val elapsed = System.currentTimeMillis() - start
                // For example, a request that takes 300 ms waits 500 ms more, while one that takes
                // 1200 ms waits no longer; the result of apiRequest is not checked, so the toast
                // and dismiss follow either way.
                if (elapsed < 800) {
                    delay(800 - elapsed)
                }

                // Hide the loading dialog
                LoadingDialog.hide(navigationHost)

                // Show a toast indicating that the report was successful
                CoroutineUtils.showToast("Reported!")

                // Dismiss the report dialog
                navigationHost.dismiss()
            }
        }
    }

    /**
     * Returns null before the view is created or after it is destroyed, because view is null then.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        fun newInstance(nickname: String, chatId: Long): ReportUserDialog {
            return ReportUserDialog().apply {
                // A new fragment normally has no arguments, so a fresh Bundle is created and then
                // assigned.
                val bundle = arguments ?: Bundle()
                bundle.putString("nickname", nickname)
                bundle.putLong("chatId", chatId)
                arguments = bundle
            }
        }
    }
}
