package app.ui.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * One image page per url, showing its thumbnail until the full image has loaded. A tap on a page
 * runs onClick on the main thread.
 */
class GalleryAdapter(
    @JvmField val items: ArrayList<String>,
    private val thumbnails: ArrayList<String>,
    private val onClick: suspend (View) -> Unit
) : PagerAdapter() {

    override fun getCount() = items.size

    override fun isViewFromObject(view: View, obj: Any) = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        val glide = Glide.with(container)
        glide.load(items[position]).thumbnail(glide.load(thumbnails.getOrNull(position))).into(image)
        image.setOnClickListener { MainScope().launch { onClick(it) } }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
}
