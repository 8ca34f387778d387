/*
 * After a three-second delay, builds a popup from layout_popup_win. It shows the profile user's
 * name, the circle-cropped avatar from userInfo, a fixed message and a badge of 1. The popup is
 * stored in the fragment's popupWindow and dropped below the video button.
 */
package app.user.profile

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import app.R
import app.ui.links.glideOf
import kotlinx.coroutines.delay
import pub.fury.platform.ui.AspectRatioImageView

class ShowCallPopupTask(
    private val owner: UserDetailFragment,
) {
    suspend operator fun invoke(context: Context) {
        delay(3000)
        val user = owner.profileUser
        val inflater = LayoutInflater.from(owner.context!!)
        val popUpView = inflater.inflate(R.layout.layout_popup_win, null)
        val ivAvatar = popUpView.findViewById<AspectRatioImageView>(R.id.image)
        glideOf(popUpView).load(owner.userInfo.avatar).transform(com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(ivAvatar)
        popUpView.findViewById<TextView>(R.id.userName).text = user.name
        popUpView.findViewById<TextView>(R.id.messageContent).text =
            "Handsome guy, do you like me? \u2026"
        popUpView.findViewById<TextView>(R.id.badge)
            .text = "1"
        // The popup spans the full width and is 80 dp tall, converted to pixels for the screen
        // density.
        val wid = com.blankj.utilcode.util.ConvertUtils.dp2px(80.0f)
        owner.popupWindow =
            PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, wid, true)
        val aibVideo = owner.findCachedViewById<AppCompatImageButton>(R.id.video)

        // If the video button is missing, the popup is still stored but never shown.
        aibVideo?.apply {
            owner.popupWindow?.showAsDropDown(this, 0, -10, Gravity.BOTTOM or Gravity.START)
        }
    }
}
