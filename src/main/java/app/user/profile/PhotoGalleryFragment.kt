/*
 * Shows a list of images as a swipeable, zoomable gallery inside a dialog fragment. newInstance
 * stores the image and thumbnail URL lists, start index, a flag and a user id in the arguments,
 * which the lazy fields read back. onViewCreated preloads every thumbnail, attaches the pager
 * adapter and then jumps to the start index. Each page change may log an analytics event and
 * preloads the next page, while the adapter builds one PhotoView per page whose tap runs the
 * loader, here closing the dialog. The two URL lists are matched by index.
 */
package app.user.profile

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.R
import app.analytics.EventTracker
import app.glide.G
import app.navigation.BaseDialogFragment
import app.features.user.api.actions.TargetUidIndexParams
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Priority
import com.github.chrisbanes.photoview.PhotoView
import kotlinx.android.synthetic.main.fragment_gallery.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay

class PhotoGalleryFragment : BaseDialogFragment() {

    private val layoutId = R.layout.fragment_gallery

    override fun getLayoutRes(): Int {
        return layoutId
    }

    /**
     * Read lazily on first use; the !! throws if the fragment was built without these arguments.
     */
    private val urls: ArrayList<String> by lazy {
        requireArguments().getStringArrayList("urls")!!
    }
    private val thumbnails: ArrayList<String> by lazy {
        requireArguments().getStringArrayList("thumbnails")!!
    }
    private val pagerAdapter: ImagePagerAdapter by lazy {
        ImagePagerAdapter(urls, thumbnails) { onBackPressed() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        toolBar.setNavigationOnClickListener { onBackPressed() }
        // Uses the application context, so these preloads are not bound to this fragment's
        // lifecycle.
        for (url in thumbnails) {
            G.with(Utils.getApp().applicationContext)
                .load(url)
                .priority(Priority.IMMEDIATE)
                .preload()
        }
        pager.adapter = pagerAdapter
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                // The event is logged only when opened with fromUserDetail, carrying the user id
                // and the newly selected position.
                val fromUserDetail = requireArguments().getBoolean("fromUserDetail")
                if (fromUserDetail) {
                    val userId = requireArguments().getLong("userId")
                    EventTracker.logEvent(
                        "view_user_album", TargetUidIndexParams(
                            userId,
                            position
                        )
                    )
                }
                // preload the images of the next page
                val url = pagerAdapter.data.getOrNull(position + 1) ?: return
                // For example, selecting page 2 preloads index 3; the thumbnail is skipped when
                // missing or empty, and on the last page the url lookup above already returned.
                val thumb = thumbnails.getOrNull(position + 1)
                if (!thumb.isNullOrEmpty()) {
                    G.with(Utils.getApp().applicationContext)
                        .load(thumb)
                        .priority(Priority.IMMEDIATE)
                        .preload()
                }
                G.with(Utils.getApp().applicationContext)
                    .load(url)
                    .priority(Priority.HIGH)
                    .preload()
            }
        })
        // ViewPager clamps an out-of-range index to the valid page range.
        pager.currentItem = requireArguments().getInt("index")
    }

    /**
     * When loader is null, a tap only disables the view until the delay re-enables it.
     */
    class ImagePagerAdapter(
        val data: ArrayList<String>,
        val thumbnails: ArrayList<String>,
        val loader: (suspend (View) -> Unit)?
    ) : PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = PhotoView(container.context)
            view.minimumScale = 0.5f
            view.maximumScale = 2f
            view.isZoomable = true
            // The tag holds the full image URL, or null past the end of data, in which case no
            // image is loaded.
            view.tag = data.getOrNull(position)

            // clicks are conflated and handled one at a time; the view is clickable again 500 ms after each one
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    val photoView = clicked as PhotoView
                    loader?.invoke(photoView)
                    delay(500)
                    view.isClickable = true
                }
            }
            view.setOnClickListener {
                // The view stays unclickable until the actor finishes the loader and the 500 ms
                // delay; a conflated channel keeps only the newest unhandled click.
                view.isClickable = false
                clicks.offer(view)
            }
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                // Closing the channel ends the actor's loop, so its coroutine stops once the page
                // leaves the window.
                override fun onViewDetachedFromWindow(v: View) {
                    clicks.close()
                }
            })

            val tag = view.tag
            if (tag != null) {
                val tUrl = thumbnails.getOrNull(position)
                // The thumbnail request is displayed while the full image loads, and CenterInside
                // fits the image without cropping.
                val thumbnail = G.with(Utils.getApp().applicationContext)
                    .load(tUrl)
                G.with(Utils.getApp().applicationContext)
                    .load(tag)
                    .thumbnail(thumbnail)
                    .transform(com.bumptech.glide.load.resource.bitmap.CenterInside())
                    .into(view)
            }
            // -1 is MATCH_PARENT for both width and height.
            container.addView(view, ViewGroup.LayoutParams(-1, -1))
            return view
        }

        override fun getCount(): Int {
            // Page count follows data alone; a shorter thumbnails list just yields null
            // thumbnails.
            return data.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        }

    }

    companion object {
        fun newInstance(
            urls: ArrayList<String>, thumbnails: ArrayList<String>,
            index: Int = 0, fromUserDetail: Boolean = false,
            userId: Long = 0
        ): PhotoGalleryFragment {
            val fragment = PhotoGalleryFragment()
            // A new fragment normally has no arguments, so a fresh Bundle is used.
            val bundle = fragment.arguments ?: Bundle()
            bundle.putStringArrayList("urls", urls)
            bundle.putStringArrayList("thumbnails", thumbnails)
            bundle.putInt("index", index)
            bundle.putBoolean("fromUserDetail", fromUserDetail)
            bundle.putLong("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getCustomTheme(): Int {
        return 0
    }
}
