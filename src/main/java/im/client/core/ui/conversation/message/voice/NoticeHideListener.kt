package im.client.core.ui.conversation.message.voice

import android.animation.Animator
import android.view.View
import com.daimajia.androidanimations.library.YoYo

/** Hides the notice once its slide-out has ended. */
class NoticeHideListener(private val notice: View) : YoYo.AnimatorCallback {
    override fun call(animator: Animator?) {
        notice.visibility = View.GONE
    }
}
