package app.user.profile

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import app.analytics.Analytics
import app.core.ViewIds
import app.features.user.Photo
import pub.fury.lib.meta.ApiError
import app.user.TargetUidParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lib.ui.dp
import com.nex3z.flowlayout.FlowLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

internal object NoOpScrollChangeListener : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) = Unit
}

internal class UserDetailFailureObserver : Observer<ApiError?> {
    override fun onChanged(t: ApiError?) {
        System.out.println("refresh user detail failed with: $t")
    }
}

internal class AlbumListObserver(private val fragment: UserDetailFragment) : Observer<List<Photo>?> {
    override fun onChanged(t: List<Photo>?) {
        val albumListPhotos = t
        with(fragment) {
            if (!albumListPhotos.isNullOrEmpty()) {
                val albumList = FlowLayout(requireContext(), null).apply {
                    childSpacing = 10.dp
                }

                albumInforPageAdapter.addPage(albumList, "album")
                albumList.removeAllViews()
                // Titles and URLs stay index-aligned with the photos, so null fields become ""
                // rather than being dropped.
                val photoTitles = albumListPhotos.map { it.title ?: "" }
                val photoUrls = albumListPhotos.map { it.url ?: "" }
                albumList.isVisible = true
                // Only the first three photos are shown as thumbnails
                albumListPhotos.forEachIndexed { index, photo ->
                    if (index <= 2) {
                        val imageView = ImageView(requireContext())
                        // Conflated channel on Main: clicks are handled one at a time in order,
                        // and only the newest pending click is kept.
                        val onClickChannel = GlobalScope.actor<ImageView>(
                            Dispatchers.Main,
                            Channel.CONFLATED
                        ) {
                            for (clicked in channel) {
                                val userId = userInfo.uid
                                Analytics.logEvent("click_album_photo", TargetUidParams(userId))
                                findActivityHost()?.navigate(
                                    PhotoGalleryFragment.newInstance(
                                        ArrayList(photoTitles),
                                        ArrayList(photoUrls),
                                        index,
                                        true,
                                        user.uid
                                    ),
                                    true,
                                    null
                                )
                                // Keeps the thumbnail unclickable for 500 ms after navigating, so
                                // a quick second tap cannot open the gallery twice.
                                delay(500)
                                imageView.isClickable = true
                            }
                        }

                        // Disable the view until the click has been handled
                        imageView.setOnClickListener {
                            // A non-clickable view gets no further clicks until the actor
                            // re-enables it.
                            imageView.isClickable = false
                            onClickChannel.offer(imageView)
                        }
                        albumList.addView(
                            imageView,
                            ViewGroup.LayoutParams(92F.dp, 92F.dp)
                        )

                        // CenterCrop runs before RoundedCorners, so the corners round the cropped
                        // 92dp square.
                        Glide.with(imageView)
                            .load(photo.url)
                            .transform(
                                CenterCrop(),
                                RoundedCorners(4.dp)
                            )
                            .into(imageView)
                    }
                }
            } else {
                // A null or empty list gets an empty placeholder page.
                albumInforPageAdapter.addPage(createEmptyView(), "album")
            }
            // requireView() throws if the fragment has no view yet; "more" is hidden when there
            // are no photos.
            requireView().findViewById<TextView>(ViewIds.morePhotos).isVisible =
                !albumListPhotos.isNullOrEmpty()
            view?.findViewById<TextView>(ViewIds.morePhotos)?.also { moreButton ->
                val onClickChannel = GlobalScope.actor<TextView>(
                    Dispatchers.Main,
                    Channel.CONFLATED
                ) {
                    for (clicked in channel) {
                        val userId = userInfo.uid
                        Analytics.logEvent("click_album_more", TargetUidParams(userId))
                        // Unlike the thumbnails, titles here fall back to the photo name, and the
                        // gallery opens at index 0.
                        val allPhotoTitles = ArrayList(
                            albumListPhotos?.map { it.title ?: it.name ?: "" } ?: emptyList()
                        )
                        val allPhotoUrls = ArrayList(
                            albumListPhotos?.map { it.url ?: "" } ?: emptyList()
                        )
                        findActivityHost()?.navigate(
                            PhotoGalleryFragment.newInstance(
                                allPhotoTitles,
                                allPhotoUrls,
                                0,
                                true,
                                user.uid
                            ),
                            true,
                            null
                        )
                        // Same 500 ms guard as the thumbnails, against opening the gallery twice.
                        delay(500)
                        moreButton.isClickable = true
                    }
                }
                // Disable the button until the click has been handled
                moreButton.setOnClickListener {
                    moreButton.isClickable = false
                    onClickChannel.offer(moreButton)
                }
            }
        }
    }
}
