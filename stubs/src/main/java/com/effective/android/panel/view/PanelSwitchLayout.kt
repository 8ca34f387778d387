// Stand-in for the panel switch helper library's PanelSwitchLayout (not served by any registry): a
// vertical layout of the content (input bar with its EditText and trigger views) above a PanelContainer.
// It is in one state at a time: nothing open, the keyboard, or one panel; the content gives up the room
// the open panel takes.
package com.effective.android.panel.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.effective.android.panel.OnPanelChangeListenerBuilder
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelContainer

class PanelSwitchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    internal val keyboardListeners = mutableListOf<(Boolean, Int) -> Unit>()
    internal val focusListeners = mutableListOf<(View?, Boolean) -> Unit>()
    internal val clickListeners = mutableListOf<(View?) -> Unit>()
    internal val panelListeners = mutableListOf<OnPanelChangeListenerBuilder>()
    /** Default panel heights by trigger id; a panel without one takes its own height. */
    internal val panelHeights = mutableMapOf<Int, Int>()
    internal var logTrack = false

    /** [PANEL_NONE], [PANEL_KEYBOARD] or the trigger id of the open panel. */
    var panelId = PANEL_NONE
        private set

    init {
        orientation = VERTICAL
    }

    private val panelContainer: PanelContainer?
        get() = (0 until childCount).map(::getChildAt).firstOrNull { it is PanelContainer } as PanelContainer?

    private val panels: List<IPanelView>
        get() = panelContainer?.let { c -> (0 until c.childCount).mapNotNull { c.getChildAt(it) as? IPanelView } }.orEmpty()

    /** The first EditText of the content. */
    private val editText: EditText?
        get() = findEditText(this)

    private fun findEditText(group: ViewGroup): EditText? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is EditText) return child
            if (child is ViewGroup && child !is PanelContainer) findEditText(child)?.let { return it }
        }
        return null
    }

    /** Hooks the EditText and each panel's trigger view up to the switching, and closes all panels. */
    internal fun bind() {
        editText?.let { edit ->
            // A tap on the EditText opens the keyboard; a focus change alone (as the window's
            // first focus) only tells the listeners.
            edit.setOnTouchListener { v, event ->
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    clickListeners.forEach { it(v) }
                    checkoutPanel(PANEL_KEYBOARD)
                }
                false
            }
            edit.setOnFocusChangeListener { v, hasFocus -> focusListeners.forEach { it(v, hasFocus) } }
        }
        for (panel in panels) {
            val triggerId = panel.getBindingTriggerViewId()
            findViewById<View>(triggerId)?.setOnClickListener { v ->
                clickListeners.forEach { it(v) }
                if (panelId != triggerId) {
                    checkoutPanel(triggerId)
                } else if (panel.isTriggerViewCanToggle()) {
                    checkoutPanel(PANEL_KEYBOARD)
                }
            }
            (panel as View).visibility = GONE
        }
        panelContainer?.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val panel = panels.firstOrNull { it.getBindingTriggerViewId() == panelId }
            if (panel != null && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                val portrait = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
                panelListeners.forEach {
                    it.panelSizeChange?.invoke(panel, portrait, oldRight - oldLeft, oldBottom - oldTop, right - left, bottom - top)
                }
            }
        }
    }

    fun toKeyboardState(async: Boolean) {
        if (async) post { checkoutPanel(PANEL_KEYBOARD) } else checkoutPanel(PANEL_KEYBOARD)
    }

    /** Switches to [PANEL_NONE], [PANEL_KEYBOARD] or the panel of the given trigger id. */
    fun checkoutPanel(panelId: Int) {
        if (panelId == this.panelId) return
        val keyboardWasOpen = this.panelId == PANEL_KEYBOARD
        this.panelId = panelId
        if (logTrack) Log.d("PanelSwitchLayout", "checkoutPanel $panelId")
        val shown = panels.firstOrNull { it.getBindingTriggerViewId() == panelId }
        panels.forEach { (it as View).visibility = if (it === shown) VISIBLE else GONE }
        panelContainer?.let { container ->
            container.layoutParams = container.layoutParams.apply { height = panelHeights[panelId]?.takeIf { it > 0 } ?: LayoutParams.WRAP_CONTENT }
        }
        val imm = context.getSystemService(InputMethodManager::class.java)
        val edit = editText
        if (panelId == PANEL_KEYBOARD) {
            edit?.requestFocus()
            imm?.showSoftInput(edit, 0)
        } else if (keyboardWasOpen) {
            imm?.hideSoftInputFromWindow(windowToken, 0)
        }
        if (keyboardWasOpen != (panelId == PANEL_KEYBOARD)) {
            keyboardListeners.forEach { it(panelId == PANEL_KEYBOARD, 0) }
        }
        panelListeners.forEach {
            when {
                panelId == PANEL_KEYBOARD -> it.keyboard?.invoke()
                shown != null -> it.panel?.invoke(shown)
                else -> it.none?.invoke()
            }
        }
    }

    companion object {
        const val PANEL_NONE = -1
        const val PANEL_KEYBOARD = 0
    }
}
