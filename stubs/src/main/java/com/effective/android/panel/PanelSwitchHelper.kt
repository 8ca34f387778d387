// Stand-in for the panel switch helper library's PanelSwitchHelper and its builder DSL (not served by any
// registry): finds the PanelSwitchLayout in the fragment's view, hands it the listeners and switches it
// between nothing open, the keyboard and a panel.
package com.effective.android.panel

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.effective.android.panel.view.PanelSwitchLayout
import com.effective.android.panel.view.panel.IPanelView

class PanelSwitchHelper private constructor(private val layout: PanelSwitchLayout) {

    fun toPanelState(triggerViewId: Int) = layout.checkoutPanel(triggerViewId)

    fun toKeyboardState(async: Boolean = false) = layout.toKeyboardState(async)

    fun resetState() = layout.checkoutPanel(PanelSwitchLayout.PANEL_NONE)

    /** Closes the keyboard or open panel on back; false when nothing was open. */
    fun hookSystemBackByPanelSwitcher(): Boolean {
        if (layout.panelId == PanelSwitchLayout.PANEL_NONE) return false
        resetState()
        return true
    }

    class Builder(private val root: View) {
        private val keyboard = mutableListOf<OnKeyboardStateListenerBuilder>()
        private val focus = mutableListOf<OnEditFocusChangeListenerBuilder>()
        private val clicks = mutableListOf<OnViewClickListenerBuilder>()
        private val panels = mutableListOf<OnPanelChangeListenerBuilder>()
        private val heights = mutableListOf<PanelHeightMeasurerBuilder>()
        private var logTrack = false

        constructor(fragment: Fragment) : this(fragment.requireView())

        fun addKeyboardStateListener(block: OnKeyboardStateListenerBuilder.() -> Unit) =
            apply { keyboard += OnKeyboardStateListenerBuilder().apply(block) }

        fun addEditTextFocusChangeListener(block: OnEditFocusChangeListenerBuilder.() -> Unit) =
            apply { focus += OnEditFocusChangeListenerBuilder().apply(block) }

        fun addViewClickListener(block: OnViewClickListenerBuilder.() -> Unit) =
            apply { clicks += OnViewClickListenerBuilder().apply(block) }

        fun addPanelChangeListener(block: OnPanelChangeListenerBuilder.() -> Unit) =
            apply { panels += OnPanelChangeListenerBuilder().apply(block) }

        fun addPanelHeightMeasurer(block: PanelHeightMeasurerBuilder.() -> Unit) =
            apply { heights += PanelHeightMeasurerBuilder().apply(block) }

        /** The content shrinks for the open panel or keyboard, so it needs no scrolling: accepted, unused. */
        fun addContentScrollMeasurer(block: ContentScrollMeasurerBuilder.() -> Unit) =
            apply { ContentScrollMeasurerBuilder().apply(block) }

        /** Accepted, unused: see [addContentScrollMeasurer]. */
        fun contentScrollOutsideEnable(enable: Boolean) = this

        fun logTrack(enable: Boolean) = apply { logTrack = enable }

        fun build(showKeyboard: Boolean = false): PanelSwitchHelper {
            val layout = findLayout(root) ?: throw IllegalStateException("no PanelSwitchLayout in the view")
            // The layout calls these listeners with a keyboard height of 0, where the library
            // passes the measured height of the soft keyboard.
            keyboard.mapNotNullTo(layout.keyboardListeners) { it.keyboardChange }
            focus.mapNotNullTo(layout.focusListeners) { it.focusChange }
            clicks.mapNotNullTo(layout.clickListeners) { it.clickBefore }
            layout.panelListeners += panels
            for (measurer in heights) {
                val triggerId = measurer.triggerId?.invoke() ?: continue
                layout.panelHeights[triggerId] = measurer.defaultHeight?.invoke() ?: 0
            }
            layout.logTrack = logTrack
            layout.bind()
            if (showKeyboard) layout.toKeyboardState(true)
            return PanelSwitchHelper(layout)
        }

        private fun findLayout(view: View): PanelSwitchLayout? {
            if (view is PanelSwitchLayout) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) findLayout(view.getChildAt(i))?.let { return it }
            return null
        }
    }
}

class OnKeyboardStateListenerBuilder {
    internal var keyboardChange: ((visible: Boolean, height: Int) -> Unit)? = null

    fun onKeyboardChange(block: (visible: Boolean, height: Int) -> Unit) {
        keyboardChange = block
    }
}

class OnEditFocusChangeListenerBuilder {
    internal var focusChange: ((view: View?, hasFocus: Boolean) -> Unit)? = null

    fun onFocusChange(block: (view: View?, hasFocus: Boolean) -> Unit) {
        focusChange = block
    }
}

class OnViewClickListenerBuilder {
    internal var clickBefore: ((view: View?) -> Unit)? = null

    fun onClickBefore(block: (view: View?) -> Unit) {
        clickBefore = block
    }
}

class OnPanelChangeListenerBuilder {
    internal var keyboard: (() -> Unit)? = null
    internal var none: (() -> Unit)? = null
    internal var panel: ((IPanelView?) -> Unit)? = null
    internal var panelSizeChange: ((IPanelView?, Boolean, Int, Int, Int, Int) -> Unit)? = null

    fun onKeyboard(block: () -> Unit) {
        keyboard = block
    }

    fun onNone(block: () -> Unit) {
        none = block
    }

    fun onPanel(block: (IPanelView?) -> Unit) {
        panel = block
    }

    /** block gets the panel, whether portrait, the old width and height, then the new ones. */
    fun onPanelSizeChange(block: (IPanelView?, Boolean, Int, Int, Int, Int) -> Unit) {
        panelSizeChange = block
    }
}

class PanelHeightMeasurerBuilder {
    internal var defaultHeight: (() -> Int)? = null
    internal var triggerId: (() -> Int)? = null

    fun getTargetPanelDefaultHeight(block: () -> Int) {
        defaultHeight = block
    }

    fun getPanelTriggerId(block: () -> Int) {
        triggerId = block
    }

    /** The panel takes its own or its default height, never the keyboard's: accepted, unused. */
    fun synchronizeKeyboardHeight(block: () -> Boolean) {
    }
}

class ContentScrollMeasurerBuilder {
    fun getScrollDistance(block: (defaultDistance: Int) -> Int) {
    }

    fun getScrollViewId(block: () -> Int) {
    }
}
