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

    /**
     * Shows seconds followed by two apostrophes, e.g. 5 gives "5''".
     */
    fun updateDisplay() {
        text = "${seconds}''"
        // An existing left or right AnimationDrawable is reused, so a later change of side does
        // not move the icon.
        val drawable: Drawable? = compoundDrawables[0] ?: compoundDrawables[2]
        val anim = drawable as? AnimationDrawable
                ?: (if (side == 1) {
                    ContextCompat
                            .getDrawable(context, DrawableIds.ic_voice_right) as AnimationDrawable
                } else {
                    ContextCompat
                            .getDrawable(context, DrawableIds.ic_voice_left) as AnimationDrawable
                }).apply {
                    if (side == 1) {
                        setCompoundDrawables(null, null, this, null)
                    } else {
                        setCompoundDrawables(this, null, null, null)
                    }
                }
        // Playing loops the animation; stopping resets it to the first frame.
        if (playing) {
            anim.isOneShot = false
            anim.start()
        } else {
            anim.stop()
            anim.selectDrawable(0)
        }
    }

    init {
        updateDisplay()
    }
}
