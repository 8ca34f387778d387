/*
 * Handles album clicks arriving on a channel: each received view logs an analytics event, opens a
 * photo gallery at the clicked position, pauses, then may restore clickability; the loop ends only
 * when the channel closes.
 */
package app.user.profile

import android.view.View
import android.widget.ImageView
import app.analytics.Analytics
import app.ui.links.CoroutineUtils
import app.features.user.api.actions.TargetUidIndexParams2
import com.nex3z.flowlayout.FlowLayout
import java.util.ArrayList
import kotlinx.coroutines.channels.ReceiveChannel

suspend fun AlbumItemClickCoroutine(receiveChannel: ReceiveChannel<View>, view: View, clickable: Boolean, position: Int, fragment: UserDetailFragment, photoList: List<String?>, previewList: List<String?>, layout: FlowLayout) {
    for (data in receiveChannel) {
        data as ImageView
        Analytics.EventTracker.logEvent("click_album_item", TargetUidIndexParams2(UserDetailFragment.getUserInfoOf(fragment).uid, position))
        // With no activity host no gallery opens, but the event is still logged and the pause
        // still runs.
        val activityHost = fragment.findActivityHost()
        activityHost?.let {
            CoroutineUtils.add(activityHost, PhotoGalleryFragment.newInstance(ArrayList(photoList), ArrayList(previewList), position, true, fragment.userInfo.uid))
        }
        // Wait briefly before the view accepts clicks again
        CoroutineUtils.delay(500L)
        // When clickable is false, the view's clickable state is left unchanged.
        if (clickable) {
            view.isClickable = true
        }
    }
}
