/*
 * Shows a voice message's length in seconds next to an animated speaker icon, which sits on the
 * right when side is 1 and on the left otherwise. Setting the properties does not redraw anything,
 * so callers set side, playing and seconds and then call updateDisplay.
 */
package pub.fury.im.features.conversation.session.message.epoxy

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.res.ids.DrawableIds

class MessageVoiceText @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?)
    : AppCompatTextView(context, attributeSet) {

    var side: Int = 0

    var playing: Boolean = false

    var seconds = 0

    fun updateDisplay() {
        // For example, seconds = 5 shows 5''.
        text = "${seconds}''"
        // The AnimationDrawable already on this side is reused; a change of side loads the other
        // side's icon in its place.
        val drawable: Drawable? = if (side == 1) compoundDrawables[2] else compoundDrawables[0]
        // The as? cast yields null for a missing or non-animated drawable, and then the icon for
        // the current side is loaded.
        val anim = drawable as? AnimationDrawable
                ?: (if (side == 1) {
                    ContextCompat
                            .getDrawable(context, DrawableIds.ic_voice_right) as AnimationDrawable
                } else {
                    ContextCompat
                            .getDrawable(context, DrawableIds.ic_voice_left) as AnimationDrawable
                }).apply {
                    // This call replaces all four compound drawables, so the icon on the previous
                    // side is removed.
                    if (side == 1) {
                        setCompoundDrawablesWithIntrinsicBounds(null, null, this, null)
                    } else {
                        setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
                    }
                }
        // While playing, the animation loops; otherwise it stops and shows its first frame.
        if (playing) {
            anim.isOneShot = false
            anim.start()
        } else {
            anim.stop()
            anim.selectDrawable(0)
        }
    }

    init {
        // Runs with the defaults: a stopped left icon and the text 0''.
        updateDisplay()
    }
}
