// Stand-in for the panel switch helper library's panel types (not served by any registry): a panel is a
// view in the PanelContainer that the trigger view with its binding id opens.
package com.effective.android.panel.view.panel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

interface IPanelView {
    /** Id of the view whose click opens this panel. */
    fun getBindingTriggerViewId(): Int

    /** Whether a click on the trigger while this panel shows goes back to the keyboard. */
    fun isTriggerViewCanToggle(): Boolean

    fun isShowing(): Boolean
}

/** Holds the panels (views implementing [IPanelView]) below the content of a PanelSwitchLayout. */
class PanelContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
