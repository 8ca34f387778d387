/*
 * Dialog fragment for editing one text message. onCreate reads the starting text and a length cap
 * from the arguments, and onViewCreated wires the field, its live character counter and two
 * buttons. Each button sends its clicks through a Clickable actor. Cancel pops the dialog with no
 * result, while confirm shows a toast for blank text and otherwise returns the text through
 * popUpTo. Views come from findViewId, whose per-id cache is emptied when the view is destroyed so
 * later lookups hit the new layout.
 */
package assistant.hello

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.core.R
import app.core.ViewIds
import app.navigation.BaseDialogFragment
import app.ui.links.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class EditMessageDialog : BaseDialogFragment() {

    private var initialText: String = ""
    private var maxLength: Int = 0
    private val defaultMaxLength = 100
    /**
     * Created lazily on the first lookup and null until then.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        initialText = args?.getString("dialogContentString") ?: ""
        // defaultMaxLength applies only when there are no arguments at all; a bundle that lacks
        // the key gives getInt's 0.
        maxLength = args?.getInt("dialogContentLength") ?: defaultMaxLength
    }

    // Looks up a view of the dialog's layout and caches it by id
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewId(id: Int): T? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var found = cache[id]
        // A cached null counts as a miss, so an id that was not found earlier is searched again on
        // the next call.
        if (found == null) {
            // Returns null without caching anything if the view does not exist yet or is already
            // gone.
            val root = view ?: return null
            found = root.findViewById<View>(id)
            cache[id] = found
        }
        return found as T?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed layout, and clearing the cache keeps them out
        // of lookups against the next one.
        viewCache?.clear()
    }

    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun getLayoutRes(): Int = R.layout.dialog_edit_message



    override fun getCustomTheme(): Int = R.style.TransparentDialog


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        // The length filter is set before the setText call below, so a starting text longer than
        // maxLength is cut to maxLength characters.
        findViewId<EditText>(ViewIds.editMessageEditText)!!.filters =
            arrayOf(InputFilter.LengthFilter(maxLength))
        // The counter starts at zero and is overwritten as soon as the setText call below triggers
        // afterTextChanged.
        findViewId<TextView>(ViewIds.editMessageLimitEditText)!!.setText(
            getString(
                R.string.number_limit,
                0,
                maxLength
            )
        )
        //更新输入字符限制
        findViewId<EditText>(ViewIds.editMessageEditText)!!.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as zero characters. For example, typing the 12th
                // character with a cap of 100 formats number_limit with 12 and 100.
                val sCount = s?.length ?: 0
                findViewId<TextView>(ViewIds.editMessageLimitEditText)!!.setText(
                    getString(
                        R.string.number_limit,
                        sCount,
                        maxLength
                    )
                )
            }
        })
        // This runs after the watcher is attached, so the counter reflects the length of the
        // starting text.
        findViewId<EditText>(ViewIds.editMessageEditText)!!.setText(initialText)

        // Constructing Clickable registers it as the button's listener, so the instance need not
        // be kept, and a button that is not found gets no listener.
        findViewId<AppCompatButton>(ViewIds.editMessageCancel)?.also {
            Clickable(it, 0)
        }
        findViewId<AppCompatButton>(ViewIds.editMessageDetermine)?.also {
            Clickable(it, 1)
        }

    }

    // Handles clicks on the view one at a time, re-enabling it 500 ms after each handled click
    inner class Clickable(
        private val view: View,
        private val type: Int,
        private val needChangeClickable: Boolean = true
    ) :
        View.OnClickListener {
        /**
         * The actor runs on the main thread. Its conflated channel keeps only the latest click
         * while one is being handled, so rapid taps collapse into at most one pending click.
         */
        val channel: SendChannel<View> =
            GlobalScope.actor<View>(Dispatchers.Main, capacity = Channel.CONFLATED) {

                for (v in channel) {
                    val clickView = v as View
                    when (type) {
                        0 -> {
                            //取消更新
                            findActivityHost()?.popFragment(this@EditMessageDialog)
                        }

                        1 -> {
                            //确认更新
                            val content =
                                findViewId<EditText>(ViewIds.editMessageEditText)!!.text.toString()
                            // Text made only of whitespace counts as empty and keeps the dialog
                            // open.
                            if (content.trim().isEmpty()) {
                                //为空则提示
                                clickView.context.getString(R.string.tips_hello_text_content)
                                    .showToast()
                            } else {
                                // The text is returned as typed, not trimmed.
                                findHost()?.popWithResult(
                                    findViewId<EditText>(ViewIds.editMessageEditText)!!.text.toString()
                                )
                            }


                        }
                    }

                    // The button stays unclickable for 500 ms after each handled click before it
                    // is re-enabled.
                    delay(500)
                    if (needChangeClickable) view.isClickable = true
                }
            }

        init {
            view.setOnClickListener(this)
        }

        /**
         * The button is disabled first so further taps are ignored until the actor re-enables it;
         * types other than 0 and 1 do nothing.
         */
        override fun onClick(clicked: View?) {
            when (type) {
                0 -> {

                    if (needChangeClickable) view.isClickable = false
                    channel.offer(view)

                }

                1 -> {
                    if (needChangeClickable) view.isClickable = false
                    channel.offer(view)
                }
            }
        }
    }

    companion object DialogCompanion

    // profile
    /** Closes this dialog with the text as its result. */
    private fun app.navigation.NavigationHost.popWithResult(result: String) = popUpTo(this@EditMessageDialog, result)
}
