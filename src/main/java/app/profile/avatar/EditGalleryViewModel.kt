/*
 * Keeps the gallery being edited as a map of images keyed by a locally assigned id, and rebuilds
 * the observed item list after every change. That list is the images sorted by id, with a trailing
 * placeholder while fewer than nine are present. Photos from the profile arrive through
 * loadImages, which replaces the whole map. New picks are added by onSelectedImage, which uploads
 * them in viewModelScope and updates the same image object in place. onSavePressed refuses to save
 * while any image is uploading or failed, and otherwise sends the comma-joined urls and photo ids
 * to the profile API.
 */
package app.profile.avatar

import android.content.Context
import app.error.either.ApiFailure
import app.error.either.ApiSuccess
import app.error.either.Either
import app.features.user.Photo
import app.features.user.ProfileApi
import app.ui.links.CoroutineUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pub.fury.lib.meta.ApiError
import java.util.concurrent.atomic.AtomicInteger
import app.profile.avatar.EditGalleryViewModel.GalleryItem.GalleryImage
import app.profile.avatar.EditGalleryViewModel.GalleryItem.GalleryPlaceholder
import app.ui.links.getLeft
import app.ui.links.getRight

class EditGalleryViewModel : ViewModel() {
    /**
     * The only store of images; items is always rebuilt from it, so change it only through methods
     * that then call refreshItems.
     */
    private val images = mutableMapOf<Int, GalleryImage>()
    @JvmField
    val items = MutableLiveData<List<GalleryItem>>()

    // profile: the name the Java callers read
    @JvmField
    val data = items

    init {
        items.value = listOf<GalleryItem>(GalleryPlaceholder)
    }

    fun loadImages(photos: List<Photo>?) {
        // A null list is treated as empty, so the gallery is cleared down to the placeholder.
        val photos = photos ?: emptyList()
        images.clear()

        // Every loaded photo gets a fresh counter id, so loading the same photos twice gives new
        // keys, while photoId keeps the server's number.
        images.putAll(photos.map {
            GalleryImage(it.path, photoId = it.photoId).run {
                id to this
            }
        })

        refreshItems()
    }

    fun onImageSecondaryAction(image: GalleryImage) = removeImage(image)

    fun removeImage(image: GalleryImage) {
        images.remove(image.id)
        refreshItems()
    }

    private fun refreshItems() {
        // Ids come from an incrementing counter, so sorting by id orders images by creation:
        // loaded photos first, later picks after them.
        val list = images.values.sortedWith(ImageIdComparator()).toMutableList<GalleryItem>()

        // Append the placeholder while there is room for more images
        if (list.size < 9) {
            list.add(GalleryPlaceholder)
        }
        this.items.value = list
    }

    suspend fun onSavePressed(context: Context): Either<ApiError, Boolean> {
        // The uploading check runs first, so an image that is still uploading is reported before
        // any failed one.
        if (images.filterValues { it.isUploading }.isNotEmpty()) {
            return ApiFailure(ApiError("There are photo still uploading!"))
        }

        if (images.filterValues { it.error != null }.isNotEmpty()) {
            return ApiFailure(ApiError("There are photo upload failed!"))
        }

        // Both strings walk the same unchanged map, so the nth url and the nth id belong to the
        // same image.
        val urls = images.values.joinToString(separator = ",", transform = ImageLabelFunction.urlLabel)
        val ids = images.values.joinToString(separator = ",", transform = ImageLabelFunction.idLabel)

        val result = CoroutineUtils.withToken { token ->
            ProfileApi.getApi().updateAlbum(token, urls, ids)
        }
        // The server's reply is dropped, and any success becomes true.
        return result.fold({ ApiFailure(it) }) { ApiSuccess(true) }
    }

    private class ImageIdComparator : Comparator<GalleryImage> {
        override fun compare(a: GalleryImage, b: GalleryImage): Int = compareValues(a.id, b.id)
    }

    /**
     * Kind 0 gives photoId, or "0" for a new upload. Any other kind gives url, or "_" when it is
     * null or empty.
     */
    private class ImageLabelFunction(private val kind: Int) : (GalleryImage) -> String {
        companion object {
            val idLabel = ImageLabelFunction(0)
            val urlLabel = ImageLabelFunction(1)
        }

        override fun invoke(image: GalleryImage): String {
            return if (kind == 0) {
                (image.photoId ?: 0).toString()
            } else {
                val url = image.url
                if (url == null || url.isEmpty()) "_" else url
            }
        }
    }


    abstract class GalleryItem {
        companion object {
            /**
             * Shared by all images, and getAndIncrement gives each new image a distinct id.
             */
            val idCounter = AtomicInteger()
        }
    

        data class GalleryImage(
            val path: String?,
            var url: String? = null,
            var isUploading: Boolean = false,
            var error: String? = null,
            val photoId: Int? = null,
            val id: Int = idCounter.getAndIncrement()
        ) : GalleryItem() {
            /** What to show: the uploaded picture once there is one, else the local file. */
            fun source() = url?.ifEmpty { null } ?: path

            fun getImageUrl() = url

            val uploading get() = isUploading

            override fun toString(): String =
                "Image(path=$path, url=$url, isUploading=$isUploading, error=$error, photoId=$photoId, id=$id)"
        }

        object GalleryPlaceholder : GalleryItem()
    }

    fun onSelectedImage(context: Context, path: String) {
        viewModelScope.launch {
            // Added and shown at once with the uploading flag set, so the user sees it before the
            // upload ends.
            val image = GalleryImage(path, "", isUploading = true)
            images.put(image.id, image)
            refreshItems()

            try {
                val photoUpload = CoroutineUtils.uploadPhoto(context, path)

                // A failed result is turned into an exception, so the single catch below handles
                // it along with thrown errors.
                if (photoUpload.isLeft())  {
                    throw RuntimeException(photoUpload.getLeft().message)
                }

                photoUpload.getRight()?.url?.let{
                    // The object in the map is changed in place, and refreshItems then publishes a
                    // new list so observers update.
                    image.url = it
                    image.isUploading = false
                    refreshItems()
                } ?: throw RuntimeException("Photo upload returned no url")
            } catch (e: Exception) {
                e.printStackTrace()
                // The failed image stays in the gallery with its error, which blocks onSavePressed
                // until it is removed.
                image.isUploading = false
                image.error = e.localizedMessage
                refreshItems()
            }
        }
    }
}

// profile
/** The album photo's id as the editor keeps it (a number). */
private val Photo.photoId get() = id?.toIntOrNull()
